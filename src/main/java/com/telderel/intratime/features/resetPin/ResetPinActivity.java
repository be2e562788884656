/*
 * Collects an email address, asks ResetPinPresenter to send a PIN reset for it, and reflects the
 * presenter's callbacks in the layout. The screen moves between three states set by the progress
 * bar and two panels: the form (first panel, no progress), loading (first panel with progress) and
 * sent (second panel). Server and connection errors return to the form and show a snackbar, while
 * a malformed address only sets an error on the input layout. onCreate must inflate the binding
 * before initListeners, because every listener and state method reads it.
 */
package com.telderel.intratime.features.resetPin;

import common.mvp.base.activity.BaseMvpActivity;
import app.ui.binding.FormBinding;
import app.ui.view.ResetPinView;
import app.util.AppUtils;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telderel.intratime.R;

import java.util.Objects;

public class ResetPinActivity extends BaseMvpActivity<ResetPinView, ResetPinPresenter> implements ResetPinView
{
    private FormBinding binding;
    private FirebaseAnalytics analytics;

    @Override
    public ResetPinPresenter createPresenter()
    {
        return new ResetPinPresenter();
    }

    private void initListeners()
    {
        showForm();

        // The third button submits, and the first and second buttons both close the screen with
        // its exit transition.
        binding.thirdButton.setOnClickListener(v -> submitEmail());

        binding.firstButton.setOnClickListener(v -> ResetPinActivity.this.finishAfterTransition());

        binding.secondButton.setOnClickListener(v -> ResetPinActivity.this.finishAfterTransition());
    }

    private void submitEmail()
    {
        AppUtils.hideKeyboard(this);
        // Clears an earlier invalid-email error so it does not linger over a new attempt.
        binding.inputLayout.setError(null);

        Editable editable = binding.inputField.getText();
        // Throws NullPointerException if the field has no Editable, rather than passing a null
        // address on.
        Objects.requireNonNull(editable);

        // Trimmed so that leading or trailing spaces do not fail the presenter's format check.
        String email = editable.toString().trim();

        // All validation happens in the presenter, which answers through showInvalidEmail,
        // showLoading, showResetSent or showServerError.
        presenter.requestPinReset(email);
    }

    public void showForm()
    {
        binding.headerBinding.progressBar.setVisibility(View.GONE);

        binding.firstPanel.setVisibility(View.VISIBLE);
        binding.secondPanel.setVisibility(View.GONE);
    }

    @Override
    public void showLoading()
    {
        binding.headerBinding.progressBar.setVisibility(View.VISIBLE);

        binding.firstPanel.setVisibility(View.VISIBLE);
        binding.secondPanel.setVisibility(View.GONE);
    }

    @Override
    public void showResetSent()
    {
        binding.headerBinding.progressBar.setVisibility(View.GONE);

        binding.firstPanel.setVisibility(View.GONE);
        binding.secondPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess()
    {
        showForm();
        Snackbar.make(binding.contentLayout, R.string.reset_email_sent, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showInvalidEmail()
    {
        binding.inputLayout.setError(this.getString(R.string.invalid_email));
    }

    @Override
    public void showServerError()
    {
        showForm();
        Snackbar.make(binding.contentLayout, R.string.reset_email_fail, Snackbar.LENGTH_LONG).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = FormBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initListeners();

        analytics = FirebaseAnalytics.getInstance(this);
    }
}
