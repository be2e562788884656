/*
 * Checks the registration fields, then chains three network calls: register, log in with the same
 * e-mail and PIN, and fetch the user. Each call is started from the success branch of the call
 * before it. The fetched user is written to Realm with the login token before the view opens the
 * actions screen. Each step stores its call in pendingCall before enqueuing it, so detach cancels
 * whichever step is running, and notifyConnectionError ignores cancelled calls.
 */
package com.telderel.intratime.features.register;

import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import app.api.calls.UserApi;
import app.ui.base.BasePresenter;

import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import java.util.Locale;

import io.realm.Realm;
import network.ApiFactory;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the registration form, registers the account, then logs in with the same e-mail and PIN
 * and stores the user as the login screen does, so the main screen opens with a session.
 */
public class RegisterPresenter extends BasePresenter {

    /** The shortest PIN accepted, as in the PIN change dialog. */
    private static final int MIN_PIN_LENGTH = 4;

    /**
     * The call of the current step, or null once the chain has ended. It is a wildcard because
     * each step has its own reply type.
     */
    private Call<?> pendingCall;

    @Override
    public void detach() {
        // Cancelling here stops the chain, because the next step is only started from a response
        // callback.
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        super.detach();
    }

    void register(String name, String email, String password, Locale locale) {
        // Only the e-mail is trimmed; the password is checked and sent exactly as typed.
        final String mail = email.trim();
        boolean valid = true;
        // All fields are checked before returning, so each wrong one shows its own error at once.
        if (TextUtils.isEmpty(name.trim())) {
            notifyView(view -> ((RegisterView) view).showNameInputIncorrect());
            valid = false;
        }
        if (TextUtils.isEmpty(mail)) {
            notifyView(view -> ((RegisterView) view).showEmailInputIncorrect());
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            notifyView(view -> ((RegisterView) view).showEmailInvalid());
            valid = false;
        }
        if (TextUtils.isEmpty(password)) {
            notifyView(view -> ((RegisterView) view).showPasswordInputIncorrect());
            valid = false;
        } else if (password.length() < MIN_PIN_LENGTH) {
            notifyView(view -> ((RegisterView) view).showPasswordLengthError());
            valid = false;
        }
        if (!valid) {
            return;
        }
        notifyView(view -> ((RegisterView) view).showLoading());
        @SuppressWarnings("unchecked")
        Call<ResponseObject<Object>> call = UserApi.register(mail, password, Build.MODEL);
        pendingCall = call;
        call.enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<Object>> c, @NonNull Response<ResponseObject<Object>> response) {
                // Registration only completes once login and the user fetch also succeed. Any
                // non-2xx answer goes to notifyServerError.
                if (response.isSuccessful()) {
                    login(mail, password);
                } else {
                    notifyServerError(response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<Object>> c, @NonNull Throwable t) {
                notifyConnectionError(c);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void login(String email, String pin) {
        Call<LoginResponse> call = UserApi.login(email, pin, Build.MODEL);
        pendingCall = call;
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> c, @NonNull Response<LoginResponse> response) {
                LoginResponse body = response.body();
                // A reply without a token is treated as a refused login, because the next step
                // needs the token.
                if (response.isSuccessful() && body != null && !TextUtils.isEmpty(body.getToken())) {
                    fetchUser(body.getToken());
                } else {
                    notifyView(view -> ((RegisterView) view).showSnackbarLoginErrorAlt());
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> c, @NonNull Throwable t) {
                notifyConnectionError(c);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void fetchUser(String token) {
        Call<ResponseObject<UserDataObject>> call = UserApi.fetchUser(token);
        pendingCall = call;
        call.enqueue(new Callback<ResponseObject<UserDataObject>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<UserDataObject>> c, @NonNull Response<ResponseObject<UserDataObject>> response) {
                ResponseObject<UserDataObject> body = response.body();
                if (response.isSuccessful() && body != null && body.getData() != null) {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        // The user is stored together with the token. pendingCall is cleared only
                        // after this write, before the view is told to move on.
                        UserDataObject.userCopyToRealmOrUpdate(realm, body.getData(), token);
                    }
                    pendingCall = null;
                    notifyView(view -> ((RegisterView) view).openActionsScreen());
                } else {
                    notifyView(view -> ((RegisterView) view).showSnackbarLoginErrorAlt());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<UserDataObject>> c, @NonNull Throwable t) {
                notifyConnectionError(c);
            }
        });
    }

    /** 422 is the server refusing the e-mail: taken by a user, or by a company when it says so. */
    private void notifyServerError(int code, ResponseBody errorBody) {
        pendingCall = null;
        String message = null;
        if (errorBody != null) {
            try {
                // A body that is not valid JSON makes Gson throw. That leaves message null, so the
                // code falls back to the plain 422 error or the generic error.
                ResponseObject<?> error = ApiFactory.gson.fromJson(errorBody.charStream(), ResponseObject.class);
                message = error != null ? error.getMessage() : null;
            } catch (RuntimeException e) {
                message = null;
            }
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so "company" matches
        // in any capitalisation.
        if (code == 422 && message != null && message.toLowerCase(Locale.ROOT).contains("company")) {
            notifyView(view -> ((RegisterView) view).showCompanyEmailExists());
        } else if (code == 422) {
            notifyView(view -> ((RegisterView) view).showUserAlreadyExists());
        } else {
            notifyView(view -> ((RegisterView) view).showSnackbarLoginErrorAlt());
        }
    }

    private void notifyConnectionError(Call<?> call) {
        // A cancelled call also ends in onFailure. Returning here stops a detach from showing a
        // connection error.
        if (call.isCanceled()) {
            return;
        }
        pendingCall = null;
        notifyView(view -> ((RegisterView) view).showSnackbarLoginError());
    }
}
