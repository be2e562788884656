/*
 * Runs ExpenseRecordsSyncTask under WorkManager, as a daily unique periodic job and as an
 * on-demand unique one-off job, both waiting for a network connection. startWork first fetches the
 * current push token from Firebase Messaging and stores it in IntratimeAPP when the fetch
 * succeeds. It then ensures Realm has a default configuration and starts the task. The task's
 * listener sets the work's result, and the task is kept so onStopped can cancel it.
 */
package com.telderel.intratime.service;

import app.sync.ExpenseRecordsSyncTask;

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

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SyncExpenseRecordsWorker extends ListenableWorker {
	private ExpenseRecordsSyncTask syncTask;
	/** Held here: the task keeps the listener only weakly, and the completer goes with it. */
	private ExpenseRecordsSyncTask.ExpenseRecordsListener listener;
	private final Executor executor = Executors.newSingleThreadExecutor();

	public SyncExpenseRecordsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}

	/**
	 * Cancels only the one-off job; the periodic job keeps its schedule.
	 */
	public static void cancelSyncNow(Context context) {
		WorkManager
			.getInstance(context)
			.cancelUniqueWork("SyncExpenseRecordsJob-NOW");
	}

	public static void schedulePeriodicSync(Context context) {
		Constraints constraints = new Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build();

		// Runs every 24 hours with a 12-hour flex window, so each run may fall in the last 12
		// hours of its period.
		PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncExpenseRecordsWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
			.setConstraints(constraints)
			.build();

		WorkManager.getInstance(context)
			.enqueueUniquePeriodicWork("SyncExpenseRecordsJob", ExistingPeriodicWorkPolicy.KEEP, request);
	}

	public static void enqueueSyncNow(Context context) {
		Constraints constraints = new Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build();
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncExpenseRecordsWorker.class)
			.setConstraints(constraints)
			.build();

		// KEEP ignores the new request while one with this name is pending or running.
		WorkManager.getInstance(context).enqueueUniqueWork("SyncExpenseRecordsJob-NOW", ExistingWorkPolicy.KEEP, request);
	}

	@Override
	public void onStopped() {
		if (syncTask != null) {
			// Passes false, so cancelling does not ask to interrupt a task that is already
			// running.
			syncTask.cancel(false);
		}
	}

	@NonNull
	@Override
	public ListenableFuture<Result> startWork() {
		return CallbackToFutureAdapter.getFuture(completer -> {
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
				// A failed token fetch does not block the sync; only the stored push token is left
				// as it was.
				if (task.isSuccessful()) {
					IntratimeAPP.setPushToken(task.getResult());
				}

				// make sure Realm is initialized before syncing
				Realm realm;
				try {
					// getDefaultInstance throws when no default configuration exists. The catch
					// sets one up from IntratimeAPP and retries, and the instance is closed at
					// once because it only proves Realm is usable.
					realm = Realm.getDefaultInstance();
				} catch (Exception e) {
					Realm.init(getApplicationContext());
					Realm.setDefaultConfiguration(IntratimeAPP.createRealmConfiguration());
					realm = Realm.getDefaultInstance();
				}
				if (realm != null) realm.close();

				syncTask = new ExpenseRecordsSyncTask(listener = success -> {
					// The listener's boolean is the only input to the work result; a failed sync
					// is reported as failure, not retry.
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
