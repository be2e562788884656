/*
 * Splash screen that leaves only after two background results: the stored-user check, which picks
 * the next screen, and a user sync, replaced by an immediate synthetic result inside the time
 * slot. Each callback sets its flag and calls launchIfReady, so either may come first; an expired
 * token from the sync forces login.
 */
package com.telderel.intratime.features.splash;

import app.sync.UserSyncTask;
import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.telderel.intratime.R;
import com.telderel.intratime.features.login.LoginActivity;
import com.telderel.intratime.features.main.ActionsActivity;

import io.realm.Realm;

/**
 * Determines whether a stored user is available and opens either the login
 * or the actions screen once both background checks have finished.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends androidx.appcompat.app.AppCompatActivity implements
		UserCheckTask.CheckResultListener,
		UserSyncTask.UserSyncListener {
	private boolean checkDone = false;
	private boolean sessionChecked = false;
	private boolean launched = false;
	private boolean needsLogin = false;

	/**
	 * Synchronized and guarded by launched so only one screen is started, even if both callbacks
	 * race; nothing launches while nextIntent is null.
	 */
	private synchronized void launchIfReady() {
		if (nextIntent != null && sessionChecked && checkDone && !launched) {
			launched = true;
			if (needsLogin) {
				// E.g. check result 2 picks the actions screen, but a sync reporting tokenExpired
				// true replaces it with login.
				nextIntent = new Intent(SplashActivity.this, LoginActivity.class);
			}
			startActivity(nextIntent);
			finish();
		}
	}

	@Override
	public void onUserSynced(boolean success, boolean tokenExpired) {
		if (isDestroyed()) {
			return;
		}
		needsLogin = tokenExpired;
		sessionChecked = true;
		launchIfReady();
	}

	private final Realm realm;
	Intent nextIntent = null;

	public SplashActivity() {
		super();
		this.realm = Realm.getDefaultInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permissions.PermissionRequester.request(SplashActivity.this);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new UserCheckTask(this).execute(this);
		if (!AppUtils.isInTimeSlot()) {
			(new UserSyncTask(this)).execute();
		} else {
			// Inside the time slot no sync runs; this marks the session checked with no login
			// forced.
			onUserSynced(false, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (realm != null) {
			realm.close();
		}
	}

	@Override
	public void onResult(final Integer result) {
		if (isDestroyed()) {
			return;
		}
		// 1: login required, 2: stored user with data; any other value leaves no target
		if (result != 0) {
			if (result == 1) {
				nextIntent = new Intent(this, LoginActivity.class);
			} else if (result == 2) {
				nextIntent = new Intent(this, ActionsActivity.class);
			}
		}
		checkDone = true;
		launchIfReady();
	}
}
