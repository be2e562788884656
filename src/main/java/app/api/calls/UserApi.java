package app.api.calls;

import okhttp3.MultipartBody;

import retrofit2.Call;
import app.util.AppUtils;
import network.ApiFactory;
import service.FcmApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class UserApi {


    /**
     * Driving sends both tokens and flag 1; otherwise only last_token with flag 0.
     */
    public static Call fetchActivity(String last_token, String odoo_token, boolean driving, String clockingToken) {
        FcmApi api = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);
        // odoo_token is used only on the driving path.
        return driving ? api.getDrivingActivity(last_token, odoo_token, 1)
                : api.getActivity(last_token,0);
    }

    public static Call fetchCompanyClients(String clockingToken) {
        // Clients are filtered by the current time and year, taken from the same Calendar.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        Calendar instance = Calendar.getInstance();
        return ApiFactory.createAuthenticated(FcmApi.class, clockingToken).getCompanyClients(
                true,
                true,
                sdf.format(instance.getTime()),
                instance.get(Calendar.YEAR),
                "clients,clients.projects,company"
        );
    }

    /**
     * No token is needed, so the client is created without authentication.
     */
    public static Call requestPin(String email) {
        MultipartBody formE = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .build();
        FcmApi api = ApiFactory.create(FcmApi.class);
        return api.requestPin(formE);

    }

    /**
     * The pin, email and device name go as form fields on an unauthenticated client.
     */
    public static Call login(String email, String pin, String deviceName) {
        MultipartBody formE = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .addFormDataPart("pin", pin)
                .addFormDataPart("device_name", deviceName)
                .build();
        return ApiFactory.create(FcmApi.class).login(formE);
    }

    public static Call register(String email, String pin, String deviceName) {
        // Unlike login, these values are passed as separate arguments, not as a form.
        return ApiFactory.create(FcmApi.class).register(email, pin, deviceName);
    }
}
