/*
 * Builds the account requests. changePin and fetchUser use an authenticated ApiService made from
 * the token. requestPin, login and register use ApiFactory.create, which takes no token. fetchUser
 * sends the device's current time and year with its query.
 */
package app.api.calls;

import okhttp3.MultipartBody;

import retrofit2.Call;
import app.util.AppUtils;
import network.ApiFactory;
import service.ApiService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class UserApi {


    /**
     * Checking the current PIN sends both PINs and flag 1; otherwise only the new PIN with flag 0.
     */
    public static Call changePin(String newPin, String currentPin, boolean checkCurrent, String clockingToken) {
        ApiService api = ApiFactory.createAuthenticated(ApiService.class, clockingToken);
        // currentPin is used only when it is checked.
        return checkCurrent ? api.changePin(newPin, currentPin, 1)
                : api.changePin(newPin,0);
    }

    public static Call fetchUser(String clockingToken) {
        // The current time and year are taken from the same Calendar.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        Calendar instance = Calendar.getInstance();
        // Sends two true flags, the current moment in the date-time pattern, the current year, and
        // an include list for clients, their projects and the company.
        return ApiFactory.createAuthenticated(ApiService.class, clockingToken).getUser(
                true,
                true,
                sdf.format(instance.getTime()),
                instance.get(Calendar.YEAR),
                "clients,clients.projects,company"
        );
    }

    /**
     * The email is the only part of the multipart form sent to the tokenless service.
     */
    public static Call requestPin(String email) {
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .build();
        ApiService api = ApiFactory.create(ApiService.class);
        return api.requestPin(form);

    }

    /**
     * Sends email, pin and device name as multipart form parts.
     */
    public static Call login(String email, String pin, String deviceName) {
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .addFormDataPart("pin", pin)
                .addFormDataPart("device_name", deviceName)
                .build();
        return ApiFactory.create(ApiService.class).login(form);
    }

    public static Call register(String email, String pin, String deviceName) {
        // Unlike login, register passes the same three values as separate arguments to
        // ApiService.register, not as a form.
        return ApiFactory.create(ApiService.class).register(email, pin, deviceName);
    }
}
