package app.api.calls;

import F5.y_2;

import Y5.d_2;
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
    public static d_2 fetchActivity(String last_token, String odoo_token, boolean driving, String clockingToken) {
        FcmApi api = ApiFactory.createAuthenticated(FcmApi.class, clockingToken);
        // odoo_token is used only on the driving path.
        return driving ? api.getDrivingActivity(last_token, odoo_token, 1)
                : api.getActivity(last_token,0);
    }

    public static d_2 fetchCompanyClients(String clockingToken) {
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
    public static d_2 requestPin(String email) {
        y_2 formE = new y_2.a_2()
                .f(y_2.l)
                .a("email", email)
                .e();
        FcmApi api = ApiFactory.create(FcmApi.class);
        return api.requestPin(formE);

    }

    /**
     * The pin, email and device name go as form fields on an unauthenticated client.
     */
    public static d_2 login(String email, String pin, String deviceName) {
        y_2 formE = new y_2.a_2()
                .f(y_2.l)
                .a("email", email)
                .a("pin", pin)
                .a("device_name", deviceName)
                .e();
        return ApiFactory.create(FcmApi.class).login(formE);
    }

    public static d_2 register(String email, String pin, String deviceName) {
        // Unlike login, these values are passed as separate arguments, not as a form.
        return ApiFactory.create(FcmApi.class).register(email, pin, deviceName);
    }
}
