/*
 * Runs a document sync as WorkManager work. startWork reads the document type from the input data,
 * and startSync creates a DocumentSyncTask whose listener completes the work future with success
 * or failure. schedulePeriodic enqueues the daily request that carries that type, and onStopped
 * cancels the running task through the field that startSync fills.
 */
package com.telderel.intratime.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;
import app.sync.DocumentSyncTask;

public class SyncDocumentsWorker extends ListenableWorker
{
    /**
     * The key is built from the class name, giving "SyncDocumentsWorker.extras.type", so it cannot
     * clash with other workers' input keys.
     */
    private static final String TYPE_EXTRA_KEY = SyncDocumentsWorker.class.getSimpleName() + ".extras.type";

    private DocumentSyncTask task;
    /** Held here: the task keeps the listener only weakly, and the completer goes with it. */
    private DocumentSyncTask.DocumentListener listener;

    public SyncDocumentsWorker(@NonNull Context appContext, @NonNull WorkerParameters params)
    {
        super(appContext, params);
    }

    private Object startSync(final int type, final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer)
    {
        task = new DocumentSyncTask(
                listener = new DocumentSyncTask.DocumentListener()
                {
                    @Override
                    public void onSyncFinished(boolean success)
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
                },
                type
        );
        task.execute();
        // The returned object only labels the future for debugging; the actual result arrives
        // later through the listener.
        return completer;
    }

    /** Syncs the payroll documents (type 1, the type the payroll screen lists) once a day. */
    public static void schedulePeriodic(Context context)
    {
        // KEEP leaves an already scheduled job untouched, so calling this on every start does not
        // reset the 24-hour period.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SyncDocumentsWorker.class, 24, TimeUnit.HOURS)
                .setInputData(new Data.Builder().putInt(TYPE_EXTRA_KEY, 1).build())
                .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("SyncDocumentsJob", ExistingPeriodicWorkPolicy.KEEP, request);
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
        // Get the data passed into the started work
        final int type = getInputData().getInt(TYPE_EXTRA_KEY, -1);
        // type is -1 when the work was enqueued without the type key, and it is passed to the task
        // unchanged.
        return CallbackToFutureAdapter.getFuture(
            completer -> startSync(type, completer)
        );
    }
}
