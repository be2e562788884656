/*
 * Syncs notifications through WorkManager, both on a daily schedule and on demand, and each
 * request needs a network connection. Each run builds a NotificationsSyncTask with the application
 * context and a callback that completes the work future with success or failure. onStopped cancels
 * the task if one was started.
 */
package com.telderel.intratime.service;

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
import com.telderel.intratime.service.tasks.NotificationsSyncTask;

import java.util.concurrent.TimeUnit;

public class SyncNotificationsWorker extends ListenableWorker
{
    /**
     * Set in startSync and read in onStopped; it stays null until startWork has run.
     */
    private NotificationsSyncTask task;

    public SyncNotificationsWorker(@NonNull Context appContext, @NonNull WorkerParameters params)
    {
        super(appContext, params);
    }

    public static void schedulePeriodic(@NonNull Context context)
    {
        Constraints constraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

        // A 24-hour period with a 12-hour flex, so each run falls in the last 12 hours of its
        // period rather than at a fixed time.
        final PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(SyncNotificationsWorker.class, 24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .build();
        // KEEP leaves an existing schedule in place, so calling this repeatedly does not restart
        // the period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("SyncNotificationsJob", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public static void enqueueNow(@NonNull Context context)
    {
        Constraints constraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

        final OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(SyncNotificationsWorker.class)
                        .setConstraints(constraints)
                        .build();
        // A fixed unique name with KEEP means a call made while an earlier immediate sync is still
        // pending or running is dropped, not queued. The name differs from the periodic job's, so
        // both can exist at once.
        WorkManager.getInstance(context).enqueueUniqueWork("SyncNotificationsJob-NOW", ExistingWorkPolicy.KEEP, request);
    }

    private Object startSync(final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer)
    {
        // Unlike the other workers, no field of this class keeps the callback; it stays reachable
        // only through the task.
        task = new NotificationsSyncTask(
                getApplicationContext(),
                new NotificationsSyncTask.NotificationsSyncCallback()
                {
                    @Override
                    public void onFinished(boolean success)
                    {
                        if (success)
                        {
                            completer.set(Result.success());
                        }
                        else
                        {
                            completer.set(Result.failure());
                        }
                    }
                }
        );
        task.execute();
        // The returned completer only labels the future for debugging; the outcome arrives through
        // the callback.
        return completer;
    }

    @Override
    public void onStopped()
    {
        // Cancel the task if it's still running
        if (task != null)
        {
            task.cancel(true);
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork()
    {
        return CallbackToFutureAdapter.getFuture(
                completer -> startSync(completer)
        );
    }
}
