/*
 * Uploads a push messaging token in the background once the device has a network connection.
 * enqueue stores the token in the work input and schedules it as unique work. startWork reads the
 * token back and passes it, together with the completer, to FcmTokenUploadTask. The task is kept
 * in a field so onStopped can cancel it.
 */
package com.telderel.intratime.service;

import app.sync.FcmTokenUploadTask;

import app.util.AppUtils;

import android.content.Context;
import android.text.TextUtils;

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

public class SendFCMTokenWorker extends ListenableWorker {
    private static final String KEY_TOKEN = "SendFCMTokenWorker.extras.token";

    private FcmTokenUploadTask tokenTask;

    public SendFCMTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(Context context, String fcmToken) {
        Data data = new Data.Builder()
            .putString(KEY_TOKEN, fcmToken)
            .build();

        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendFCMTokenWorker.class)
            .setInputData(data)
            .setConstraints(constraints)
            .build();

        // REPLACE cancels any pending upload under the same name, so only the most recently
        // enqueued token is sent.
        WorkManager.getInstance(context).enqueueUniqueWork("SyncFCMTokenJob", ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public void onStopped() {
        // tokenTask is still null if the work stops before startWork creates it, or when startWork
        // returned early.
        if (tokenTask != null)
            tokenTask.cancel(true);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        String token = getInputData().getString(KEY_TOKEN);
        return CallbackToFutureAdapter.getFuture(completer -> {
            // Inside the slot reported by AppUtils.isInTimeSlot, the worker reports success
            // without attempting an upload.
            if(AppUtils.isInTimeSlot()) {
                completer.set(Result.success());
                return completer;
            }
            // An empty or missing token cannot be uploaded, so the work ends as a failure and the
            // task is never created.
            if(TextUtils.isEmpty(token)) {
                completer.set(Result.failure());
                return completer;
            }

            tokenTask = new FcmTokenUploadTask(token, completer);
            tokenTask.execute();

            return completer;
        });
    }

}
