/*
 * Runs LastActionSyncTask under WorkManager, as a daily unique periodic job and as an on-demand
 * unique one-off job, both waiting for a network connection. startWork creates and starts the task
 * straight away, with no push-token fetch or Realm check. The listener's result completes the
 * work, and the task is kept in a field so onStopped can cancel it.
 */
package com.telderel.intratime.service;

import app.sync.LastActionSyncTask;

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

import java.util.concurrent.TimeUnit;

public class SyncLastActionWorker extends ListenableWorker {
	private LastActionSyncTask syncTask;
	/** Held here: the task keeps the listener only weakly, and the completer goes with it. */
	private LastActionSyncTask.LastActionListener listener;

	public SyncLastActionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	public static void schedulePeriodicSync(Context context) {
		Constraints constraints = new Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build();

		// Runs every 24 hours with a 12-hour flex window, so each run may fall in the last 12
		// hours of its period.
		PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncLastActionWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
			.setConstraints(constraints)
			.build();

		WorkManager.getInstance(context)
			.enqueueUniquePeriodicWork("SyncLastActionJob", ExistingPeriodicWorkPolicy.KEEP, request);
	}

	public static void enqueueSyncNow(Context context) {
		Constraints constraints = new Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build();
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncLastActionWorker.class)
			.setConstraints(constraints)
			.build();

		// KEEP ignores the new request while a job with this name is pending or running, so only
		// one immediate sync runs at a time.
		WorkManager.getInstance(context).enqueueUniqueWork("SyncLastActionJob-NOW", ExistingWorkPolicy.KEEP, request);
	}

	@Override
	public void onStopped() {
		// syncTask is null if the work is stopped before startWork has created the task.
		if (syncTask != null) {
			syncTask.cancel(true);
		}
	}

	@NonNull
	@Override
	public ListenableFuture<Result> startWork() {
		return CallbackToFutureAdapter.getFuture(completer -> {
			syncTask = new LastActionSyncTask(listener = new LastActionSyncTask.LastActionListener() {
				@Override
				public void onLastActionSynced(boolean success) {
					// The listener's flag maps straight to success or failure; a failed sync is
					// not retried by WorkManager.
					if (success) {
						completer.set(Result.success());
					} else {
						completer.set(Result.failure());
					}
				}
			});
			syncTask.execute();
			return completer;
		});
	}
}
