/*
 * Runs ActionSyncTask under WorkManager, both as a daily unique periodic job and as an on-demand
 * unique one-off job, each waiting for a network connection. startWork first asks Firebase
 * Messaging for the current push token and stores it in IntratimeAPP. It then makes sure Realm has
 * a default configuration, and only then starts the sync task, whose listener sets the work's
 * result.
 */
package com.telderel.intratime.service;

import app.sync.ActionSyncTask;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telderel.intratime.app.IntratimeAPP;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class SyncActionsWorker extends ListenableWorker {
	private ActionSyncTask syncTask;
	/** Held here: the task keeps the listener only weakly, and the completer goes with it. */
	private ActionSyncTask.SyncListener listener;

	public SyncActionsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	/**
	 * Cancels only the one-off job; the periodic job keeps its schedule.
	 */
	public static void cancelSyncNow(Context context) {
		WorkManager
			.getInstance(context)
			.cancelUniqueWork("SyncActionsJob-NOW");
	}

	public static void schedulePeriodicSync(Context context) {
		Constraints constraints = new Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build();

		// Runs every 24 hours with a 12-hour flex window, so each run may fall anywhere in the
		// last 12 hours of its period.
		PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncActionsWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
			.setConstraints(constraints)
			.build();

		WorkManager.getInstance(context)
			.enqueueUniquePeriodicWork("SyncActionsJob", ExistingPeriodicWorkPolicy.KEEP, request);
	}

	public static void enqueueSyncNow(Context context) {
		Constraints constraints = new Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build();
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncActionsWorker.class)
			.setConstraints(constraints)
			.build();

		// KEEP ignores the new request while one with this name is pending or running, so repeated
		// calls merge into one run.
		WorkManager.getInstance(context).enqueueUniqueWork("SyncActionsJob-NOW", ExistingWorkPolicy.KEEP, request);
	}

	@Override
	public void onStopped() {
		if (syncTask != null) {
			syncTask.cancel(true);
		}
	}

	@NonNull
	@Override
	public ListenableFuture<Result> startWork() {
		return CallbackToFutureAdapter.getFuture(completer -> {
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
				// A failed token fetch does not stop the sync; the stored push token is simply not
				// updated.
				if (task.isSuccessful()) {
					IntratimeAPP.setPushToken(task.getResult());
				}

				// make sure Realm is initialized before syncing
				Realm realm;
				try {
					// getDefaultInstance throws if Realm has no default configuration yet. The
					// catch initialises Realm with the app's configuration and retries, and the
					// instance is closed right after, since it is opened only for this check.
					realm = Realm.getDefaultInstance();
				} catch (Exception e) {
					Realm.init(getApplicationContext());
					Realm.setDefaultConfiguration(IntratimeAPP.createRealmConfiguration());
					realm = Realm.getDefaultInstance();
				}
				if (realm != null) realm.close();

				syncTask = new ActionSyncTask(listener = (success, tokenExpired) -> {
					// The tokenExpired flag is not used; only success decides between a successful
					// and a failed result.
					if (success) {
						completer.set(Result.success());
					} else {
						completer.set(Result.failure());
					}
				});
				syncTask.execute();
			});
			return completer;
		});
	}
}
