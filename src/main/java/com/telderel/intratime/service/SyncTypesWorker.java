/*
 * Schedules and runs the background sync of types through WorkManager, as a daily periodic job and
 * as a one-time job on demand, both needing a network connection. When AppUtils.isInTimeSlot() is
 * true, startWork skips the sync and reports success. Otherwise it starts TypesSyncTask with a
 * ResultListener that carries the completer, and the work ends when that listener is called.
 * onStopped cancels the task if one was started.
 */
package com.telderel.intratime.service;

import app.sync.TypesSyncTask;

import app.util.AppUtils;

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

public class SyncTypesWorker extends ListenableWorker {
    /**
     * Stays null when startWork skipped the sync, so onStopped then does nothing.
     */
    private TypesSyncTask syncTask;
    /** Held here: the task keeps the listener only weakly, and the completer goes with it. */
    private ResultListener listener;

    public SyncTypesWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedulePeriodic(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // A 24-hour period with a 12-hour flex lets each run fall in the last 12 hours of its
        // period.
        PeriodicWorkRequest periodicRequest = new PeriodicWorkRequest.Builder(SyncTypesWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        // KEEP leaves an already scheduled "SyncTypesJob" untouched, so calling this again does
        // not reset its schedule.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("SyncTypesJob", ExistingPeriodicWorkPolicy.KEEP, periodicRequest);
    }

    public static void enqueueNow(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest enqueueRequest = new OneTimeWorkRequest.Builder(SyncTypesWorker.class)
                .setConstraints(constraints)
                .build();
        // KEEP drops this request while a "SyncTypesJob-NOW" is still pending or running.
        WorkManager.getInstance(context)
                .enqueueUniqueWork("SyncTypesJob-NOW", ExistingWorkPolicy.KEEP, enqueueRequest);
    }

    @NonNull
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // A skipped run is reported as success, so it counts as finished work and not as an
            // error.
            if (AppUtils.isInTimeSlot()) {
                // Dont execute sync
                completer.set(ListenableWorker.Result.success());
                return completer;
            }

            // The listener holds the completer. The future resolves only when onTypesSynced is
            // called.
            syncTask = new TypesSyncTask(listener = new ResultListener(this, completer));
            syncTask.execute();

            return completer;
        });
    }

    @Override
    public void onStopped() {
        if (syncTask != null) {
            syncTask.cancel(true);
        }
    }

    /**
     * Static, so it holds no hidden reference to the worker; the worker is reached only through
     * the explicit field.
     */
    private static class ResultListener implements TypesSyncTask.TypesSyncListener {
        final SyncTypesWorker worker;
        final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

        ResultListener(SyncTypesWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
            this.worker = worker;
            this.completer = completer;
        }

        @Override
        public void onTypesSynced(boolean success) {
            // A failed sync ends as failure rather than retry, so a one-time run is not repeated
            // and a periodic one waits for its next period.
            if (success) {
                completer.set(ListenableWorker.Result.success());
            } else {
                completer.set(ListenableWorker.Result.failure());
            }
        }
    }
}
