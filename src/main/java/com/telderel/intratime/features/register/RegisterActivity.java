/*
 * Registration screen that reads name, email and password and hands them, with the device's first
 * configured locale, to a RegisterPresenter. The presenter answers through the RegisterView
 * callbacks. showLoading swaps the form for a progress bar, and every error callback first calls
 * showContent to bring the form back before it sets a field error or shows a snackbar. On success,
 * openActionsScreen starts a session and replaces the whole task with ActionsActivity. The form
 * can be sent from the register button or from the keyboard action on the password field.
 */
package com.telderel.intratime.features.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.ConfigurationCompat;

import app.util.AppUtils;
import app.util.SessionHelper;
import common.mvp.base.activity.BaseMvpActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telderel.intratime.R;
import com.telderel.intratime.features.main.ActionsActivity;

import java.util.Locale;

public class RegisterActivity extends BaseMvpActivity<RegisterView, RegisterPresenter> implements RegisterView {

    Toolbar toolbar;
    TextInputEditText nameInput;
    TextInputLayout nameLayout;
    TextInputEditText emailInput;
    TextInputLayout emailLayout;
    TextInputEditText passwordInput;
    TextInputLayout passwordLayout;
    ProgressBar progressBar;
    View contentView;
    View rootView;
    /**
     * Set at the end of onCreate. submitForm only runs from user input after onCreate returns, so
     * the locale is set by then.
     */
    private Locale locale;

    /**
     * Clears the input errors and sends the form to the presenter
     */
    private void submitForm() {
        AppUtils.hideKeyboard(this);
        // Errors from an earlier attempt are cleared here, so only the errors the presenter
        // reports for this attempt stay visible.
        nameLayout.setError(null);
        emailLayout.setError(null);
        passwordLayout.setError(null);
        presenter.register(nameInput.getText().toString(), emailInput.getText().toString(), passwordInput.getText().toString(), locale);
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void showUserAlreadyExists(){
        this.showContent();
        this.emailLayout.setError(this.getString(R.string.user_already_exist));
    }

    /**
     * Reverses showLoading. Each failure callback calls it so the form can be used again after an
     * error.
     */
    public void showContent() {
        this.progressBar.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPasswordLengthError() {
        this.showContent();
        this.passwordLayout.setError(this.getString(R.string.password_length_error));
    }

    @Override
    public void showEmailInvalid() {
        this.showContent();
        this.emailLayout.setError(this.getString(R.string.email_invalid_error));
    }

    @Override
    public void showCompanyEmailExists() {
        this.showContent();
        this.emailLayout.setError(this.getString(R.string.company_email_already_exist));
    }

    @Override
    public void showLoading() {
        this.contentView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void openActionsScreen() {
        // The session is started before the next screen opens. The flags clear the back stack, so
        // pressing Back in ActionsActivity cannot return to registration.
        SessionHelper.startSession(this);
        Intent intent = new Intent(this, ActionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showEmailInputIncorrect() {
        this.showContent();
        this.emailLayout.setError(this.getString(R.string.register_inputincorrect));
    }

    @Override
    public void showSnackbarLoginError() {
        this.showContent();
        // Login errors are shown as snackbars anchored on the root view, since they belong to no
        // single field.
        Snackbar.make(this.rootView, R.string.login_incorrect3, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showPasswordInputIncorrect() {
        this.showContent();
        this.passwordLayout.setError(this.getString(R.string.register_inputincorrect));
    }

    @Override
    public void showNameInputIncorrect() {
        this.showContent();
        this.nameLayout.setError(this.getString(R.string.register_inputincorrect));
    }

    @Override
    public void showSnackbarLoginErrorAlt() {
        this.showContent();
        Snackbar.make(this.rootView, R.string.login_incorrect2, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        this.toolbar = findViewById(R.id.toolbar);
        this.nameInput = findViewById(R.id.nameET);
        this.nameLayout = findViewById(R.id.nameIL);
        this.emailInput = findViewById(R.id.emailET);
        this.emailLayout = findViewById(R.id.emailIL);
        this.passwordInput = findViewById(R.id.passwordET);
        this.passwordLayout = findViewById(R.id.passwordIL);
        this.progressBar = findViewById(R.id.loadingView);
        this.contentView = findViewById(R.id.content);
        this.rootView = findViewById(R.id.rootView);

        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        FirebaseAnalytics.getInstance(this);
        this.setSupportActionBar(this.toolbar);
        // getSupportActionBar can return null, so it is checked before use.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returning true consumes the action, so the keyboard's default handling does not
                // also run. Any other action returns false and keeps the default behaviour.
                if (id == R.id.passwordET || id == EditorInfo.IME_ACTION_DONE) {
                    submitForm();
                    return true;
                }
                return false;
            }
        });
        // get(0) is the first locale in the user's ordered preference list.
        this.locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
    }
}
