package app.api.calls;

import F5.y_2;

import Y5.d_2;
import app.util.AppUtils;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.network.objects.new_api.params.ClockingParams;
import network.ApiFactory;
import service.FcmApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ClockingApi {


    /**
     * The two dates are formatted with the same pattern and default locale; results are asked for
     * by page, newest first via "-date".
     */
    public static d_2 fetchClockings(Date date, Date nextWeekDate, String clockingToken, int page) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getClockings(
                sdf.format(date),
                sdf.format(nextWeekDate),
                page,
                "project,client.projects,employee",
                "-date");
    }

    /**
     * No filter is sent (null), only the includes for client projects and project.
     */
    public static d_2 fetchProjects(String clockingToken) {
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getProjects(
                null,
                "client.projects,project");

    }

    /**
     * dateFormat is built here but no field in this form uses it.
     */
    public static d_2 sendClocking(ClockingParams clockingParams, String clockingToken) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        FcmApi api = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);


        // Boolean-like flags are sent as their int text, for example 1 or 0.
        y_2.a_2 formE = new y_2.a_2()
                .f(y_2.l)
                .a("from_mobile", Integer.toString(clockingParams.isFromMobile()))
                .a("device_id", clockingParams.getDeviceId())
                .a("telecommuting", Integer.toString(clockingParams.isTelecommuting()))
                .a("action", Integer.toString(clockingParams.getAction()))
                .a("comment", clockingParams.getComment())
                .a("coordinates", clockingParams.hasToSaveCoordinates() ? clockingParams.getCoordinates() : "0,0")
                .a("timestamp", clockingParams.getTimestamp())
                .a("use_server_time", Integer.toString(clockingParams.isUseServerTime()))
                .a("auto_pause", Integer.toString(clockingParams.isAutoPause()))
                .a("auto_clock_out", Integer.toString(clockingParams.isAutoClockOut()))
                .a("device_uid", clockingParams.getLocalId())
                .a("version_code", clockingParams.getVersionCode())
                .a("token_fcm", IntratimeAPP.getPushToken());

        /*
         *  Optional fields
         */
        if (clockingParams.getClientId() != null)
            formE = formE.a("client_id", Long.toString(clockingParams.getClientId()));
        // Long.toString would fail on unboxing a null id, so each optional id is checked first.
        if (clockingParams.getProjectId() != null)
            formE = formE.a("project_id", Long.toString(clockingParams.getProjectId()));
        if (clockingParams.getSchedule() != null)
            formE = formE.a("schedule", clockingParams.getSchedule());

        // The form is built only after every optional field has been added.
        return api.storeClocking(formE.e());
    }
}
