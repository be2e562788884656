/*
 * Reports to the server that a notification message was read, as one-off WorkManager work that
 * waits for a network connection. enqueue stores the message id and view date as input data, and
 * startWork reads them back before startSync runs a MarkReadTask. Its background step loads the
 * stored user's token and calls the authenticated markAsRead endpoint. onPostExecute then passes
 * the outcome to the callback, which completes the work future with success or failure, and
 * onStopped cancels the task.
 */
package com.telderel.intratime.service;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.User;

import java.lang.ref.WeakReference;

import io.realm.Realm;
import okhttp3.ResponseBody;
import network.ApiFactory;
import service.ApiService;

public class SyncNotificationMessageReadWorker extends ListenableWorker
{
    /**
     * Both keys are prefixed with the class name so these values stay apart from other workers'
     * input data.
     */
    private static final String EXTRA_ID_KEY = SyncNotificationMessageReadWorker.class.getSimpleName() + ".extras.id";
    private static final String EXTRA_VIEW_DATE_KEY = SyncNotificationMessageReadWorker.class.getSimpleName() + ".extras.viewDate";

    private MarkReadTask task;
    /** Held here: the task keeps the callback only weakly, and the completer goes with it. */
    private MarkReadCallback callback;

    public SyncNotificationMessageReadWorker(@NonNull Context appContext, @NonNull WorkerParameters params)
    {
        super(appContext, params);
    }

    public static void enqueue(@NonNull Context context, long idNotificationMessage, String viewDate)
    {
        Data inputData =
                new Data.Builder()
                        .putLong(EXTRA_ID_KEY, idNotificationMessage)
                        .putString(EXTRA_VIEW_DATE_KEY, viewDate)
                        .build();

        // CONNECTED defers the run until a network is available, since the work is a single API
        // call.
        Constraints constraints =
                new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

        final OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(SyncNotificationMessageReadWorker.class)
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .build();
        // One unique name per message id: KEEP drops only a repeat for the same message.
        WorkManager.getInstance(context).enqueueUniqueWork("SyncNotificationMessageReadJob-NOW-" + idNotificationMessage, ExistingWorkPolicy.KEEP, request);
    }

    private Object startSync(final long id, final String viewDate, final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer)
    {
        task = new MarkReadTask(id, viewDate, callback = new MarkReadCallback()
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
        });
        task.execute();
        // The returned completer only labels the future for debugging; the result arrives later
        // through the callback.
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
        // Get the data passed into the started work
        final Data data = getInputData();
        // -1 is only the fallback when the id key is missing, and it is sent to the server as is.
        final long id = data.getLong(EXTRA_ID_KEY, -1);
        final String viewDate = data.getString(EXTRA_VIEW_DATE_KEY);
        return CallbackToFutureAdapter.getFuture(
                completer -> startSync(id, viewDate, completer)
        );
    }

    /**
     * Runs the API call off the main thread and reports a Boolean back on the main thread; every
     * path that gets no HTTP response ends in false.
     */
    public static class MarkReadTask extends AsyncTask<String, Integer, Boolean>
    {
        private final Long id;
        private final String viewDate;
        private final WeakReference<MarkReadCallback> callbackRef;

        private MarkReadTask(Long id, String viewDate, MarkReadCallback callback)
        {
            this.id = id;
            this.viewDate = viewDate;
            // Only a weak reference is kept, so this task alone does not keep the callback and its
            // completer alive.
            this.callbackRef = new WeakReference<>(callback);
        }

        @Override
        protected Boolean doInBackground(String... strings)
        {
            // try-with-resources closes the Realm instance on every path, including the early
            // return of the response result.
            try (Realm realm = Realm.getDefaultInstance())
            {
                // Takes the first stored User with no filter; with no user or an empty token
                // nothing is sent and the task yields false.
                User user = realm.where(User.class)
                        .findFirst();
                if (user != null)
                {
                    String token = user.getToken();
                    if (token != null && !token.isEmpty())
                    {
                        retrofit2.Call<ResponseBody> call = ApiFactory
                                .createAuthenticated(ApiService.class, token)
                                .markAsRead(id, viewDate);
                        if (call != null)
                        {
                            try
                            {
                                retrofit2.Response<ResponseBody> response = call.execute();
                                // isSuccessful is true only for HTTP 2xx codes, so a 4xx or 5xx
                                // reply completes the work as failure, not as a retry.
                                return response.isSuccessful();
                            }
                            catch (Exception e)
                            {
                                // The breadcrumb logs name the class and the failing step before
                                // the exception is recorded; the method then falls through to
                                // return false.
                                FirebaseCrashlytics.getInstance().log("Class " + SyncNotificationMessageReadWorker.class.getSimpleName() + "." + MarkReadTask.class.getSimpleName());
                                FirebaseCrashlytics.getInstance().log("Where API Call response");
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Reached by failures outside the HTTP call, such as opening Realm or building the
                // request.
                FirebaseCrashlytics.getInstance().log("Class " + SyncNotificationMessageReadWorker.class.getSimpleName() + "." + MarkReadTask.class.getSimpleName());
                FirebaseCrashlytics.getInstance().log("Where doInBackground");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success)
        {
            super.onPostExecute(success);

            // Invoke the callback
            final MarkReadCallback callback = callbackRef.get();
            if (callback != null)
            {
                // Runs on the main thread after doInBackground; success is the value returned
                // there.
                callback.onFinished(success);
            }
        }
    }
}
