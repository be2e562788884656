/*
 * Schedules and runs the background sync of clock requests through WorkManager, as a daily
 * periodic job and as a one-time job on demand, both needing a network connection. startWork first
 * asks Firebase Messaging for the push token and stores it if the call succeeded. It then makes
 * sure the default Realm can be opened, initialising Realm if the first open throws, and starts
 * ClockRequestsSyncTask. The work future is resolved only by the task's listener, and onStopped
 * cancels the task if it was started.
 */
package com.telderel.intratime.service;

import app.sync.ClockRequestsSyncTask;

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

/**
 * Runs the request sync in the background through WorkManager. It finishes only when the sync task
 * reports back, not when startWork returns.
 */
public class SyncRequestsWorker extends ListenableWorker {
    /**
     * Assigned only inside the token callback, so a stop that comes before the token arrives finds
     * it null and cancels nothing.
     */
    private ClockRequestsSyncTask syncTask;
    /** Held here: the task keeps the listener only weakly, and the completer goes with it. */
    private ClockRequestsSyncTask.ClockRequestsListener listener;

    public SyncRequestsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Cancels only the one-time job; the periodic "SyncRequestsJob" keeps its schedule.
     */
    public static void cancelNow(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork("SyncRequestsJob-NOW");
    }

    public static void schedulePeriodic(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // A 24-hour period with a 12-hour flex lets each run fall anywhere in the last 12 hours of
        // its period.
        PeriodicWorkRequest periodicRequest = new PeriodicWorkRequest.Builder(SyncRequestsWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        // KEEP leaves an already scheduled job of this name untouched, so repeated calls do not
        // restart the period.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("SyncRequestsJob", ExistingPeriodicWorkPolicy.KEEP, periodicRequest);
    }

    public static void enqueueNow(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest enqueueRequest = new OneTimeWorkRequest.Builder(SyncRequestsWorker.class)
                .setConstraints(constraints)
                .build();
        // KEEP ignores the new request while a job named "SyncRequestsJob-NOW" is still pending or
        // running.
        WorkManager.getInstance(context)
                .enqueueUniqueWork("SyncRequestsJob-NOW", ExistingWorkPolicy.KEEP, enqueueRequest);
    }

    @NonNull
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            FirebaseMessaging
                    .getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> {
                        // A failed token fetch does not stop the sync; the stored push token is
                        // simply left as it was.
                        if (task.isSuccessful()) {
                            IntratimeAPP.setPushToken(task.getResult());
                        }

                        Realm realm;
                        // The instance is only opened and closed again, to be sure the default
                        // configuration is set before the sync task runs.
                        try {
                            realm = Realm.getDefaultInstance();
                        } catch (Exception e) {
                            Realm.init(this.getApplicationContext());
                            Realm.setDefaultConfiguration(IntratimeAPP.createRealmConfiguration());
                            realm = Realm.getDefaultInstance();
                        }
                        if (realm != null) {
                            realm.close();
                        }

                        // fetchedRequests and hasMoreRequests are ignored; success alone decides
                        // whether the work succeeds or fails.
                        syncTask = new ClockRequestsSyncTask(listener = (success, fetchedRequests, hasMoreRequests) -> {
                            if (success) {
                                completer.set(ListenableWorker.Result.success());
                            } else {
                                completer.set(ListenableWorker.Result.failure());
                            }
                        });
                        syncTask.execute();
                    });
            // The returned object only labels the future; the future stays pending until the
            // listener calls set.
            return completer;
        });
    }

    @Override
    public void onStopped() {
        if (syncTask != null) {
            syncTask.cancel(true);
        }
    }
}
