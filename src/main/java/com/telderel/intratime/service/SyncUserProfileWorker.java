/*
 * Schedules and runs the background refresh of the user profile through WorkManager, as a daily
 * periodic job and as a one-time job on demand, both needing a network connection. startWork
 * reports success without doing anything inside the time slot. Otherwise it opens the default
 * Realm, initialising Realm if the first open throws, and reads the first stored User. Only a user
 * whose token passes the pattern check starts UserSyncTask, and that task's listener then resolves
 * the work; every other path sets the result before startWork returns. onStopped cancels the task
 * if one was started.
 */
package com.telderel.intratime.service;

import app.sync.UserSyncTask;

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
import com.telderel.intratime.database.User;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

/**
 * Refreshes the stored user from the server in the background, and only when the stored user's
 * token has the "id|..." form.
 */
public class SyncUserProfileWorker extends ListenableWorker {
    /**
     * The task that refreshes the user profile.
     */
    private UserSyncTask syncTask;
    /** Held here: the task keeps the listener only weakly, and the completer goes with it. */
    private ResultListener listener;

    public SyncUserProfileWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedulePeriodic(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // A 24-hour period with a 12-hour flex lets each run fall in the last 12 hours of its
        // period.
        PeriodicWorkRequest periodicRequest = new PeriodicWorkRequest.Builder(SyncUserProfileWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        // KEEP leaves an already scheduled "SyncUserProfileJob" as it is, so calling this on every
        // start does not reset it.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("SyncUserProfileJob", ExistingPeriodicWorkPolicy.KEEP, periodicRequest);
    }

    public static void enqueueNow(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest enqueueRequest = new OneTimeWorkRequest.Builder(SyncUserProfileWorker.class)
                .setConstraints(constraints)
                .build();
        // KEEP ignores this request while a "SyncUserProfileJob-NOW" is still pending or running.
        WorkManager.getInstance(context)
                .enqueueUniqueWork("SyncUserProfileJob-NOW", ExistingWorkPolicy.KEEP, enqueueRequest);
    }

    @NonNull
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            if (AppUtils.isInTimeSlot()) {
                // Dont execute sync
                completer.set(ListenableWorker.Result.success());
                return completer;
            }

            Realm realm;
            try {
                realm = Realm.getDefaultInstance();
            } catch (Exception e) {
                // Initialisation gets its own try, so a second failure leaves realm null and the
                // work ends as failure instead of throwing out of the resolver.
                try {
                    Realm.init(this.getApplicationContext());
                    Realm.setDefaultConfiguration(IntratimeAPP.createRealmConfiguration());

                    realm = Realm.getDefaultInstance();
                } catch (Exception ignored) {
                    realm = null;
                }
            }

            // Reached with null only when both the first open and the retry after initialisation
            // threw.
            if (realm == null) {
                completer.set(ListenableWorker.Result.failure());
            } else {
                // findFirst gives null when no User is stored, and the check below treats that as
                // nothing to refresh.
                User user = realm.where(User.class).findFirst();
                // Only a token made of digits followed by "|" (for example "12|rest") counts. A null
                // user, a null token or any other value means success with nothing to refresh.
                if (user != null && user.getToken() != null && user.getToken().matches("^\\d+\\|.*")) {
                    syncTask = new UserSyncTask(listener = new ResultListener(this, completer));
                    syncTask.execute();
                } else {
                    // Nothing to refresh
                    completer.set(ListenableWorker.Result.success());
                }
                // Closed right after the task is started or skipped; the task is not given this
                // instance, so closing it here does not affect the sync.
                realm.close();
            }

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
     * Forwards only success. tokenExpired has no effect on the work result.
     */
    private static class ResultListener implements UserSyncTask.UserSyncListener {
        final SyncUserProfileWorker worker;
        final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

        ResultListener(SyncUserProfileWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
            this.worker = worker;
            this.completer = completer;
        }

        @Override
        public void onUserSynced(boolean success, boolean tokenExpired) {
            // false maps to failure, not retry, no matter what tokenExpired says.
            if (success) {
                completer.set(ListenableWorker.Result.success());
            } else {
                completer.set(ListenableWorker.Result.failure());
            }
        }
    }
}
