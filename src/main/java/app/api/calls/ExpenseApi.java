package app.api.calls;

import F5.x_2;
import F5.C_2;
import F5.y_2;

import Y5.d_2;
import app.util.AppUtils;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.network.objects.new_api.params.CreateExpenseParams;
import network.ApiFactory;
import service.FcmApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ExpenseApi {

    public static d_2 createExpense(CreateExpenseParams expenseParams, String clockingToken, File imageFile) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        FcmApi apiFcm = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);
        // Creation always marks the expense as from mobile with status 1.
        y_2.a_2 form = new y_2.a_2()
                .f(y_2.l)
                .a("from_mobile", "1")
                .a("amount", Double.toString(expenseParams.getAmount()))
                .a("date", sdf.format(expenseParams.getDate()))
                .a("type", Long.toString(expenseParams.getType()))
                .a("comment", expenseParams.getComment())
                .a("coordinates", expenseParams.getCoordinates() != null ? expenseParams.getCoordinates() : "0,0")
                .a("version_code", expenseParams.getVersionCode())
                .a("device_uid", expenseParams.getLocalId())
                .a("token_fcm", IntratimeAPP.getPushToken())
                .a("status", "1");
        // Project and client are checked and sent on their own, unlike clocking requests.
        if (expenseParams.getProjectId() != null) {
            form.a("project", Long.toString(expenseParams.getProjectId()));
        }
        if (expenseParams.getClientId() != null) {
            form.a("client", Long.toString(expenseParams.getClientId()));
        }
        // The image file is optional
        if (imageFile != null) {
            C_2 img = C_2.d(x_2.g("image/*"), imageFile);

            form.b("image", imageFile.getName(), img);
        }

        return apiFcm.createExpense(form.e());
    }


    public static d_2 fetchExpenseById(String expenseId, String clockingToken) {
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getExpense(expenseId);
    }

    public static d_2 fetchExpenses(String clockingToken) {
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getExpenses(true);
    }

    /**
     * Page 0 asks for up to 1000 rows and any other page for 10.
     */
    public static d_2 listExpenses(Date startDate, Date endDate, String clockingToken, int page) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDatePattern(), Locale.getDefault());
        FcmApi api = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);
        int maxRows = 10;
        if  (page == 0) maxRows = 1000;

        // Without a date range a single row is requested
        return startDate != null && endDate != null ?
                api.listExpenses("-date", sdf.format(startDate) + "," + sdf.format(endDate), "client,project,type",page, maxRows)
                : api.listExpenses("-date", null, "client,project,type",page, 1) ;
    }

    public static d_2  updateExpense(CreateExpenseParams expenseParams, String expenseId, String clockingToken, File imageFile) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        FcmApi apiFcm = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);
        y_2.a_2 form = new y_2.a_2()
                .f(y_2.l)
                .a("amount", Double.toString(expenseParams.getAmount()))
                .a("date", sdf.format(expenseParams.getDate()))
                .a("type", Long.toString(expenseParams.getType()))
                .a("comment", expenseParams.getComment())
                .a("coordinates", expenseParams.getCoordinates())
                .a("version_code", expenseParams.getVersionCode())
                .a("device_uid", expenseParams.getLocalId())
                .a("token_fcm", IntratimeAPP.getPushToken())
                .a("status", "1");
        // A project id of 1 or less is left out of the update.
        if (expenseParams.getProjectId() != null && expenseParams.getProjectId() > 1) {
            form.a("project", Long.toString(expenseParams.getProjectId()));
        }
        if (expenseParams.getClientId() != null) {
            form.a("client", Long.toString(expenseParams.getClientId()));
        }
        // The image file is optional
        if (imageFile != null) {
            C_2 img = C_2.d(x_2.g("image/*"), imageFile);

            form.b("image", imageFile.getName(), img);
        }

        return apiFcm.updateExpense(expenseId, form.e());
    }


}
