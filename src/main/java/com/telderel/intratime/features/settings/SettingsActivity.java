/*
 * Settings screen showing the app version, the user's document value and a privacy link, with
 * controls for logout, manual sync and PIN change. It reads the first User from a Realm opened
 * when the activity is constructed and closed in onDestroy. A missing user or empty token sends
 * the user to login. The sync button runs SynchronizeTask, which posts synchronize to the UI
 * thread, where six sync tasks start in parallel. The sync listener callbacks do nothing, and PIN
 * dialog results arrive as snackbars.
 */
package com.telderel.intratime.features.settings;

import app.sync.ActionSyncTask;
import app.sync.ClientsSyncTask;
import app.sync.ClockRequestsSyncTask;
import app.sync.ProjectsSyncTask;
import app.sync.ExpenseRecordsSyncTask;
import app.sync.UserSyncTask;
import app.ui.dialog.LogoutDialog;
import app.util.SessionHelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.R;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.login.LoginActivity;

import io.realm.Realm;

public class SettingsActivity extends AppCompatActivity
        implements LogoutDialog.Listener, ActionSyncTask.SyncListener,
        ClientsSyncTask.Listener, UserSyncTask.UserSyncListener,
        ProjectsSyncTask.Listener, ClockRequestsSyncTask.ClockRequestsListener,
        ExpenseRecordsSyncTask.ExpenseRecordsListener, PinSettingsDialog.ResetPinDialogListener
{
    TextView versionView;
    TextView emailView;
    TextView resetPinButton;
    ConstraintLayout rootLayout;
    ProgressBar progressBar;
    /**
     * Opened by the field initializer before onCreate runs and closed in onDestroy. user is read
     * from this Realm, so it is valid only while the Realm stays open.
     */
    private final Realm realm = Realm.getDefaultInstance();
    private User user;

    private FirebaseAnalytics analytics;

    private void synchronize()
    {
        // THREAD_POOL_EXECUTOR lets the six tasks run in parallel, where plain execute() would run
        // them one after another.
        new ActionSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new UserSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ClientsSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ProjectsSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ExpenseRecordsSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ClockRequestsSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Shown as soon as the tasks are started, not when they finish.
        Snackbar.make(rootLayout, "synchronizing...", Snackbar.LENGTH_LONG).show();
    }

    private void showLoginError()
    {
        Toast.makeText(this, R.string.login_error, Toast.LENGTH_LONG).show();
        navigateToLogin();
    }

    private void setCrashlyticsUser(User user)
    {
        // Needs a non-null user, and onCreate calls it only after checking.
        FirebaseCrashlytics.getInstance().setUserId(user.getUserId());
    }

    private void showUserEmail()
    {
        if (user != null)
        {
            emailView.setText(user.getDocument());
        }
    }

    /**
     * Replaces the "[x]" marker in the app_version text with the package versionName. For example,
     * "Version [x]" with versionName 3.1 becomes "Version 3.1". If the package lookup fails, the
     * view keeps its layout text.
     */
    private void showVersion()
    {
        String versionString = (String) this.getText(R.string.app_version);
        try
        {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionString = versionString.replace("[x]", version);
            versionView.setText(versionString);

        }
        catch (PackageManager.NameNotFoundException e)
        {

        }
    }


    @Override
    public void onSyncFinished(boolean success, boolean fetchedRequests, boolean hasMoreRequests)
    {
        // Not implemented
    }

    @Override
    public void onExpenseRecordsSynced(boolean success)
    {
        // Not implemented
    }

    @Override
    public void onSyncFinished(boolean success, boolean tokenExpired)
    {
        // Not implemented
    }

    @Override
    public void onUserSynced(boolean success, boolean tokenExpired)
    {
        // Not implemented
    }

    @Override
    public void onClientsSynced(boolean success)
    {
        // Not implemented
    }

    @Override
    public void onProjectsSynced(boolean success)
    {
        // Not implemented
    }

    @Override
    public void onPinChanged(String msg)
    {
        // msg may be empty when the server response had no body.
        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPinError(String msg)
    {
        // msg may be empty when the failed call had no cause.
        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        versionView = findViewById(R.id.text_app_version);
        emailView = findViewById(R.id.text_app_light_version);
        resetPinButton = findViewById(R.id.change_pin_dialog_link);
        rootLayout = findViewById(R.id.layout_root);
        progressBar = findViewById(R.id.progress_bar);

        findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new LogoutDialog().show(getSupportFragmentManager(), "LogoutDialogConfirm");
            }
        });

        TextView textLinkPrivacity = findViewById(R.id.text_link_privacity);
        // Makes links inside the privacy text respond to taps.
        textLinkPrivacity.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.synchronize_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An AsyncTask can run only once, so each click creates a new one.
                new SettingsActivity.SynchronizeTask().execute();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        user = realm.where(User.class).findFirst();

        // A stored user with a non-empty token is needed. Otherwise showLoginError shows a toast
        // and moves to the login screen, finishing this activity.
        if (user != null && !TextUtils.isEmpty(user.getToken()))
        {
            setCrashlyticsUser(user);
            showUserEmail();
            showVersion();
        }

        else
        {
            showLoginError();
        }

        resetPinButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the default options, so the dialog can be cancelled and asks for the
                // current PIN.
                PinSettingsDialog.newInstance()
                        .show(getSupportFragmentManager(), "ResetPinDialogFragment");
            }
        });
    }

    @Override
    public void onLogout()
    {
        // LogoutDialog.Listener callback. The session is cleared with this activity's Realm before
        // leaving.
        SessionHelper.clearSession(this, realm);
        navigateToLogin();
    }

    private void navigateToLogin()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the login screen
        // does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onDestroy()
    {
        if (realm != null)
        {
            realm.close();
        }
        super.onDestroy();
    }

    public void showProgress()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress()
    {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread. doInBackground only queues synchronize
     * and returns, so the progress bar is hidden right after the tasks are queued, not when they
     * finish.
     */
    class SynchronizeTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            showProgress();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Runs on a background thread. It has the UI thread start the sync tasks and returns
            // without waiting for them.
            runOnUiThread(SettingsActivity.this::synchronize);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Hides the progress bar before handing the result to the base class.
            finishSync(result);
        }

        private void finishSync(Void result)
        {
            hideProgress();
            super.onPostExecute(result);
        }
    }

}
