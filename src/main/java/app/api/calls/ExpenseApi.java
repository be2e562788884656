/*
 * Builds the requests for expenses: create, update, delete, list, and fetch expense types. Each
 * goes through an authenticated ApiService made from the token. createExpense and updateExpense
 * build nearly the same multipart form from CreateExpenseParams, and both send status "1". Create
 * also sends from_mobile "1" and puts "0,0" in place of null coordinates, while update sends
 * coordinates as given and adds a project only when its id is above 1. listExpenses sets its row
 * limit from the page number and whether a date range is given.
 */
package app.api.calls;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import app.util.AppUtils;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.network.objects.new_api.params.CreateExpenseParams;
import network.ApiFactory;
import service.ApiService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ExpenseApi {

    /**
     * The amount goes through Double.toString, so 12.5 is sent as "12.5". The date here uses the
     * date-time pattern, while listExpenses formats its range with the date-only pattern.
     */
    public static Call createExpense(CreateExpenseParams expenseParams, String clockingToken, File imageFile) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("from_mobile", "1")
                .addFormDataPart("amount", Double.toString(expenseParams.getAmount()))
                .addFormDataPart("date", sdf.format(expenseParams.getDate()))
                .addFormDataPart("type", Long.toString(expenseParams.getType()))
                .addFormDataPart("comment", expenseParams.getComment())
                .addFormDataPart("coordinates", expenseParams.getCoordinates() != null ? expenseParams.getCoordinates() : "0,0")
                .addFormDataPart("version_code", expenseParams.getVersionCode())
                .addFormDataPart("device_uid", expenseParams.getLocalId())
                .addFormDataPart("token_fcm", IntratimeAPP.getPushToken())
                .addFormDataPart("status", "1");
        // Project and client are checked separately, so either may be sent without the other.
        if (expenseParams.getProjectId() != null) {
            form.addFormDataPart("project", Long.toString(expenseParams.getProjectId()));
        }
        if (expenseParams.getClientId() != null) {
            form.addFormDataPart("client", Long.toString(expenseParams.getClientId()));
        }
        // The image file is optional
        if (imageFile != null) {
            RequestBody img = RequestBody.create(MediaType.parse("image/*"), imageFile);

            form.addFormDataPart("image", imageFile.getName(), img);
        }

        return api.createExpense(form.build());
    }


    /**
     * expenseId is passed on as a string to name the expense to delete.
     */
    public static Call deleteExpense(String expenseId, String clockingToken) {
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).deleteExpense(expenseId);
    }

    public static Call fetchExpenseTypes(String clockingToken) {
        // Always passes true to getExpenseTypes.
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).getExpenseTypes(true);
    }

    public static Call listExpenses(Date startDate, Date endDate, String clockingToken, int page) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDatePattern(), Locale.getDefault());
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);
        // Page 0 raises the limit from 10 rows to 1000, so page 0 with a range asks for up to 1000
        // rows and page 2 for 10. maxRows is used only when both dates are present.
        int maxRows = 10;
        if  (page == 0) maxRows = 1000;

        // Without a date range a single row is requested
        return startDate != null && endDate != null ?
                api.listExpenses("-date", sdf.format(startDate) + "," + sdf.format(endDate), "client,project,type",page, maxRows)
                : api.listExpenses("-date", null, "client,project,type",page, 1) ;
    }

    /**
     * Builds the same fields as createExpense except from_mobile. Coordinates are sent exactly as
     * given, with no "0,0" substitute.
     */
    public static Call  updateExpense(CreateExpenseParams expenseParams, String expenseId, String clockingToken, File imageFile) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("amount", Double.toString(expenseParams.getAmount()))
                .addFormDataPart("date", sdf.format(expenseParams.getDate()))
                .addFormDataPart("type", Long.toString(expenseParams.getType()))
                .addFormDataPart("comment", expenseParams.getComment())
                .addFormDataPart("coordinates", expenseParams.getCoordinates())
                .addFormDataPart("version_code", expenseParams.getVersionCode())
                .addFormDataPart("device_uid", expenseParams.getLocalId())
                .addFormDataPart("token_fcm", IntratimeAPP.getPushToken())
                .addFormDataPart("status", "1");
        // Project ids of 1 or less are left out, so ids 0 and 1 send no project part. The null
        // check must come first, because the comparison unboxes the Long.
        if (expenseParams.getProjectId() != null && expenseParams.getProjectId() > 1) {
            form.addFormDataPart("project", Long.toString(expenseParams.getProjectId()));
        }
        if (expenseParams.getClientId() != null) {
            form.addFormDataPart("client", Long.toString(expenseParams.getClientId()));
        }
        // The image file is optional
        if (imageFile != null) {
            RequestBody img = RequestBody.create(MediaType.parse("image/*"), imageFile);

            form.addFormDataPart("image", imageFile.getName(), img);
        }

        // expenseId names the expense being replaced by this form.
        return api.updateExpense(expenseId, form.build());
    }


}
