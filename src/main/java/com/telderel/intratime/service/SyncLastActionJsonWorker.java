/*
 * Saves a clocking action, received as JSON text, into the local Realm database in a background
 * job. enqueueAction puts the JSON into the work input and schedules it as unique work. doWork
 * parses it with the shared Gson instance from ApiFactory and saves it with ClockingMapper when
 * Realm holds a user.
 */
package com.telderel.intratime.service;

import mapper.ClockingMapper;
import network.ApiFactory;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClockingDataObject;

import io.realm.Realm;

public class SyncLastActionJsonWorker extends Worker {
    private static final String KEY_JSON = "JSON_ACTION";
    /**
     * Shared by all callers so that enqueue calls from different threads reach WorkManager one at
     * a time.
     */
    private static final Object lock = new Object();

    public SyncLastActionJsonWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueAction(Context context, String json) {
        Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        Data.Builder data = new Data.Builder();
        data.putString(KEY_JSON, json);

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncLastActionJsonWorker.class)
            .setInputData(data.build())
            .build();

        synchronized (lock) {
            // REPLACE drops a pending job with the same name, so only the most recently enqueued
            // JSON is processed.
            WorkManager.getInstance(context).enqueueUniqueWork("SyncLastActionJsonWorkerJob-NOW", ExistingWorkPolicy.REPLACE, request);
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        String json = getInputData().getString(KEY_JSON);

        // Empty or missing JSON, JSON that Gson maps to null, a clocking that is not an action,
        // malformed JSON and a missing user all end as failure.
        if(!TextUtils.isEmpty(json)) {
            try {
                ClockingDataObject clocking = ApiFactory.gson.fromJson(json, ClockingDataObject.class);
                if(clocking != null && clocking.isAction()) {
                    // try-with-resources closes the Realm instance on every path, including the
                    // early return of success.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        User user = realm.where(User.class).findFirst();
                        if(user != null) {
                            // A user must exist with a non-empty token, and the save must succeed,
                            // before reporting success.
                            if(!TextUtils.isEmpty(user.getToken()) && ClockingMapper.save(clocking, realm))
                                return Result.success();
                        }
                    }
                }
			} catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return Result.failure();
    }

}
