/*
 * Runs ExpenseTypesSyncTask under WorkManager, as a daily unique periodic job and as an on-demand
 * unique one-off job, both waiting for a network connection. startWork ends at once with success
 * inside the slot reported by AppUtils.isInTimeSlot. Otherwise it ensures Realm has a default
 * configuration and starts the task. The task's listener sets the work's result, and the task is
 * kept in a field so onStopped can cancel it.
 */
package com.telderel.intratime.service;

import app.sync.ExpenseTypesSyncTask;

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
import com.telderel.intratime.app.IntratimeAPP;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class SyncExpensesWorker extends ListenableWorker {
    private ExpenseTypesSyncTask syncTask;
    /** Held here: the task keeps the listener only weakly, and the completer goes with it. */
    private ExpenseTypesSyncTask.ExpenseTypesListener listener;

    public SyncExpensesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedulePeriodicSync(Context context) {
        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        // Runs every 24 hours with a 12-hour flex window, so each run may happen in the last 12
        // hours of its period.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncExpensesWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build();

        // KEEP leaves an existing periodic job untouched, so calling this on each start does not
        // push its next run back.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("SyncExpensesJob", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public static void enqueueSyncNow(Context context) {
        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncExpensesWorker.class)
            .setConstraints(constraints)
            .build();

        // KEEP drops the new request while a job with this name is pending or running, so bursts
        // of calls give one sync.
        WorkManager.getInstance(context).enqueueUniqueWork("SyncExpensesJob-NOW", ExistingWorkPolicy.KEEP, request);
    }

    @Override
    public void onStopped() {
        // syncTask stays null if startWork returned early inside the time slot or had not yet
        // created the task.
        if (syncTask != null) syncTask.cancel(true);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // Inside the slot the sync is skipped but the work still reports success, so Realm is
            // not touched.
            if(AppUtils.isInTimeSlot()) {
                completer.set(Result.success());
                return completer;
            }

            // make sure Realm is initialized before syncing
            Realm realm;
            try {
                // getDefaultInstance throws when Realm has no default configuration. The catch
                // initialises Realm with IntratimeAPP's configuration and retries, then closes the
                // instance, which was opened only for this check.
                realm = Realm.getDefaultInstance();
            } catch (Exception e) {
                Realm.init(getApplicationContext());
                Realm.setDefaultConfiguration(IntratimeAPP.createRealmConfiguration());
                realm = Realm.getDefaultInstance();
            }
            if (realm != null) realm.close();

            syncTask = new ExpenseTypesSyncTask(listener = new ExpenseTypesSyncTask.ExpenseTypesListener() {
                @Override
                public void onExpenseTypesSynced(boolean success) {
                    // The listener's flag maps straight to success or failure; no retry is
                    // requested.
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
