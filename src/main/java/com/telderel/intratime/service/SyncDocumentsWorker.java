package com.telderel.intratime.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.telderel.intratime.service.tasks.DocumentsSyncTask;

public class SyncDocumentsWorker extends ListenableWorker
{
    private static final String TYPE_EXTRA_KEY = SyncDocumentsWorker.class.getSimpleName() + ".extras.type";

    private DocumentsSyncTask task;

    public SyncDocumentsWorker(@NonNull Context appContext, @NonNull WorkerParameters params)
    {
        super(appContext, params);
    }

    /**
     * The completer is resolved only by the task callback; an unsuccessful sync ends the work as
     * failure, never as a retry.
     */
    private Object startSync(final int type, final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer)
    {
        task = new DocumentsSyncTask(
                new DocumentsSyncTask.DocumentsSyncCallback()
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
                },
                type
        );
        task.execute();
        // The returned object serves only as the debug label for the future from getFuture.
        return completer;
    }

    @Override
    public void onStopped()
    {
        // Cancel the task if it's still running
        if (task != null)
        {
            // Interrupting cancellation may leave the callback uncalled, so the future is left to
            // WorkManager after a stop.
            task.cancel(true);
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork()
    {
        // Get the data passed into the started work
        final int type = getInputData().getInt(TYPE_EXTRA_KEY, -1);
        // When no type was passed in, -1 reaches the sync task unchanged.
        return CallbackToFutureAdapter.getFuture(
            new SyncDocumentsResolver(this, type)
        );
    }

    public Object runSync(int type, CallbackToFutureAdapter.Completer<Result> completer)
    {
        return startSync(type, completer);
    }
}
