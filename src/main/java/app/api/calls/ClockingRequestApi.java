/*
 * Builds the requests for clocking requests: cancelling one, listing them page by page, creating
 * one with an optional image, and attaching a file to an existing one. Each method makes an
 * authenticated ApiService from the token and returns its Call. storeRecord picks extra form
 * fields by the numeric request type. Type 2 adds a clocking action and source, while types 1 and
 * 3 or higher add an end date and a year.
 */
package app.api.calls;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import app.util.AppUtils;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.network.objects.new_api.params.StoreClockingRequestParams;
import network.ApiFactory;
import service.ApiService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class ClockingRequestApi {

    /**
     * recordNumber names the request to cancel and is passed on unchanged.
     */
    public static Call cancelRecord(int recordNumber, String clockingToken) {
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).cancelClockingRequest(recordNumber);
    }

    /**
     * status must be non-null, since it is unboxed for the comparison; zero or negative sends no
     * status filter.
     */
    public static Call listRecords(Integer status, Date startDate, Date endDate, String clockingToken, Integer page) {
        // The two dates are joined with a comma into one range string in the app's date-time
        // pattern, as "start,end". The page size is fixed at 25 and "-date_register" is passed as
        // the sort key.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).listClockingRequests(
                sdf.format(startDate) + "," + sdf.format(endDate),
                status > 0 ? status : null,
                "project,client",
                page,
                25,
                "-date_register");
    }

    public static Call storeRecord(StoreClockingRequestParams clockingRequestParams, String clockingToken, File imageFile) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", Integer.toString(clockingRequestParams.getType()))
                .addFormDataPart("date_start", dateFormat.format(clockingRequestParams.getDateStart()))
                .addFormDataPart("comment", clockingRequestParams.getComment())
                .addFormDataPart("all_day", Integer.toString(clockingRequestParams.isAllDay()))
                .addFormDataPart("version_code", clockingRequestParams.getVersionCode())
                .addFormDataPart("device_uid", clockingRequestParams.getLocalId())
                .addFormDataPart("token_fcm", IntratimeAPP.getPushToken());

        // Project and client are sent together or not at all: if either id is null, neither part
        // is added.
        if (clockingRequestParams.getProjectId() != null && clockingRequestParams.getClientId() != null) {
            form.addFormDataPart("project", Long.toString(clockingRequestParams.getProjectId()));
            form.addFormDataPart("client", Long.toString(clockingRequestParams.getClientId()));
        }

        // Only type 2 carries the clocking action and source fields.
        if (clockingRequestParams.getType() == 2) {
            form.addFormDataPart("clocking_action", Integer.toString(clockingRequestParams.getClockingAction()))
                    .addFormDataPart("clocking_source", Integer.toString(clockingRequestParams.getClockingSource()));
        }

        // The year comes from the start date, not the end date. For example, a type 3 request that
        // starts in December and ends in the next January sends the year of the start. getDateEnd
        // must be non-null on this path, since it is formatted.
        if (clockingRequestParams.getType() == 1 || clockingRequestParams.getType() >= 3) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(clockingRequestParams.getDateStart());
            form.addFormDataPart("date_end", dateFormat.format(clockingRequestParams.getDateEnd()));
            form.addFormDataPart("year", String.valueOf(cal.get(Calendar.YEAR)));
        }

        if (imageFile != null) {
            RequestBody img = RequestBody.create(
                    MediaType.parse("image/*"), imageFile);

            form.addFormDataPart("file", imageFile.getName(), img);
        }

        return api.storeClockingRequest(form.build());
    }

    public static Call uploadRecordFile(int recordNumber, File recordFile, String clockingToken) {
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // recordFile must not be null, because its name is read for the part header. The part is
        // named "file", the same name storeRecord uses.
        RequestBody file = RequestBody.create(MediaType.parse("image/*"), recordFile);

        form.addFormDataPart("file", recordFile.getName(), file);

        return api.uploadClockingRequestFile(recordNumber, form.build());
    }
}
