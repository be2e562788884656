/*
 * Builds the requests for clocking records. Each method gets an ApiService from
 * ApiFactory.createAuthenticated with the caller's token and returns the resulting Call.
 * fetchClockings sends a formatted date range, and fetchLastClocking asks for the latest record.
 * sendClocking turns ClockingParams into a multipart form. Nothing is stored between calls, so the
 * methods can be used in any order.
 */
package app.api.calls;

import okhttp3.MultipartBody;

import retrofit2.Call;
import app.util.AppUtils;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.network.objects.new_api.params.ClockingParams;
import network.ApiFactory;
import service.ApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ClockingApi {


    /**
     * Both bounds use the app's date-time pattern and the default locale, so from and to reach the
     * server in the same format. The include string asks for project, client projects and employee
     * data, and "-date" is passed as the sort key.
     */
    public static Call fetchClockings(Date from, Date to, String clockingToken, int page) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).getClockings(
                sdf.format(from),
                sdf.format(to),
                page,
                "project,client.projects,employee",
                "-date");
    }

    /**
     * The first argument is passed as null, and only the include list for client projects and
     * project is given.
     */
    public static Call fetchLastClocking(String clockingToken) {
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).getLastClocking(
                null,
                "client.projects,project");

    }

    public static Call sendClocking(ClockingParams clockingParams, String clockingToken) {
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);


        // ClockingParams gives its flags as ints, and each is sent as its decimal string. If
        // hasToSaveCoordinates is false, "0,0" is sent in place of the real coordinates. token_fcm
        // is read from the application's push token at the time of the call.
        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("from_mobile", Integer.toString(clockingParams.isFromMobile()))
                .addFormDataPart("device_id", clockingParams.getDeviceId())
                .addFormDataPart("telecommuting", Integer.toString(clockingParams.isTelecommuting()))
                .addFormDataPart("action", Integer.toString(clockingParams.getAction()))
                .addFormDataPart("comment", clockingParams.getComment())
                .addFormDataPart("coordinates", clockingParams.hasToSaveCoordinates() ? clockingParams.getCoordinates() : "0,0")
                .addFormDataPart("timestamp", clockingParams.getTimestamp())
                .addFormDataPart("use_server_time", Integer.toString(clockingParams.isUseServerTime()))
                .addFormDataPart("auto_pause", Integer.toString(clockingParams.isAutoPause()))
                .addFormDataPart("auto_clock_out", Integer.toString(clockingParams.isAutoClockOut()))
                .addFormDataPart("device_uid", clockingParams.getLocalId())
                .addFormDataPart("version_code", clockingParams.getVersionCode())
                .addFormDataPart("token_fcm", IntratimeAPP.getPushToken());

        /*
         *  Optional fields
         */
        if (clockingParams.getClientId() != null)
            form = form.addFormDataPart("client_id", Long.toString(clockingParams.getClientId()));
        // Client, project and schedule are each added on their own, so any mix of the three may be
        // present.
        if (clockingParams.getProjectId() != null)
            form = form.addFormDataPart("project_id", Long.toString(clockingParams.getProjectId()));
        if (clockingParams.getSchedule() != null)
            form = form.addFormDataPart("schedule", clockingParams.getSchedule());

        return api.storeClocking(form.build());
    }
}
