package com.telderel.intratime.features.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.api.calls.UserApi;
import app.ui.binding.LoginFormBinding;
import app.util.AppUtils;
import app.util.SessionHelper;

import com.telderel.intratime.R;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.features.register.RegisterActivity;
import com.telderel.intratime.features.resetPin.ResetPinActivity;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import io.realm.Realm;
import network.ApiFactory;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in with e-mail and PIN: the token the server gives is used to fetch and store the user, the
 * push token is sent, and the main screen opens in a new task. The message line shows the server's
 * answer above the links to the PIN reset and sign-up screens.
 */
public class LoginActivity extends AppCompatActivity {

    private LoginFormBinding binding;
    /**
     * Only the latest call is held. It is cancelled in onDestroy.
     */
    private Call<?> pendingCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.submitButton.setOnClickListener(v -> submit());
        // The Done key on the PIN field submits just like the button.
        binding.passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });
        // Without this the ClickableSpans in messageText get no taps.
        binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // Shows the links alone, with no message.
        showMessage(null);
    }

    @Override
    protected void onDestroy() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        super.onDestroy();
    }

    private void submit() {
        // Errors from the last attempt are cleared before checking again.
        AppUtils.hideKeyboard(this);
        binding.emailLayout.setError(null);
        binding.passwordLayout.setError(null);
        showMessage(null);
        // A null text counts as empty. The e-mail is trimmed but the PIN is not, so spaces in the
        // PIN count.
        String email = binding.emailInput.getText() != null ? binding.emailInput.getText().toString().trim() : "";
        String pin = binding.passwordInput.getText() != null ? binding.passwordInput.getText().toString() : "";
        boolean valid = true;
        // Both fields are checked before anything returns, so both errors can show at once.
        if (TextUtils.isEmpty(email)) {
            binding.emailLayout.setError(getString(R.string.login_email_empty));
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.setError(getString(R.string.email_invalid_error));
            valid = false;
        }
        if (TextUtils.isEmpty(pin)) {
            binding.passwordLayout.setError(getString(R.string.login_pin_empty));
            valid = false;
        }
        if (valid) {
            // Loading disables submit so no second login starts while this one runs.
            showLoading(true);
            login(email, pin);
        }
    }

    @SuppressWarnings("unchecked")
    private void login(String email, String pin) {
        // The device model goes along with the login.
        Call<LoginResponse> call = UserApi.login(email, pin, Build.MODEL);
        pendingCall = call;
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> c, @NonNull Response<LoginResponse> response) {
                LoginResponse body = response.body();
                // A success without a token counts as a failure. With no error body the generic
                // message is shown.
                if (response.isSuccessful() && body != null && !TextUtils.isEmpty(body.getToken())) {
                    // Nothing is stored until the user fetch with this token succeeds.
                    fetchUser(body.getToken());
                } else {
                    showServerError(response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> c, @NonNull Throwable t) {
                showFailure(t);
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
                    // A Realm instance of its own, closed right after the write.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        UserDataObject.userCopyToRealmOrUpdate(realm, body.getData(), token);
                    }
                    // startSession needs the user already stored, so it comes after the write.
                    SessionHelper.startSession(LoginActivity.this);
                    openActionsScreen();
                } else {
                    showServerError(response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<UserDataObject>> c, @NonNull Throwable t) {
                showFailure(t);
            }
        });
    }

    private void openActionsScreen() {
        Intent intent = new Intent(this, ActionsActivity.class);
        // A new, cleared task, so Back cannot return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showServerError(ResponseBody errorBody) {
        String message = null;
        if (errorBody != null) {
            try {
                // Malformed JSON throws a RuntimeException, which falls back to the generic
                // message.
                ResponseObject<?> error = ApiFactory.gson.fromJson(errorBody.charStream(), ResponseObject.class);
                message = error != null ? error.getMessage() : null;
            } catch (RuntimeException e) {
                message = null;
            }
        }
        showLoading(false);
        showMessage(TextUtils.isEmpty(message) ? getString(R.string.login_incorrect2) : message);
    }

    private void showFailure(Throwable t) {
        // A call cancelled in onDestroy also ends up here; nothing is shown then.
        if (isFinishing() || (pendingCall != null && pendingCall.isCanceled())) {
            return;
        }
        showLoading(false);
        showMessage(getString(R.string.login_incorrect3));
    }

    private void showLoading(boolean loading) {
        binding.statusPanel.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.submitButton.setEnabled(!loading);
    }

    /** The message (if any) on its own line, then the links. */
    private void showMessage(String message) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(message)) {
            // The blank line separates the message from the links.
            text.append(message).append("\n\n");
        }
        appendLink(text, getString(R.string.login_forgot_pin), ResetPinActivity.class);
        text.append("   ");
        appendLink(text, getString(R.string.login_sign_up), RegisterActivity.class);
        binding.messageText.setText(text);
    }

    private void appendLink(SpannableStringBuilder text, String label, Class<?> screen) {
        // The span covers only the label just appended. EXCLUSIVE keeps text appended later out of
        // the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, screen));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
