/*
 * Rebuilds reminder alarms in the background. enqueue adds a one-time unique job with no delay and
 * empty input data, and doWork opens the default Realm, initialising Realm if the first open
 * throws. doWork then has ScheduleSyncHelper cancel the reminders and create them again from the
 * same Realm, and closes it. Unlike the sync workers, this one does its work inside doWork on
 * WorkManager's background thread and sets no network constraint.
 */
package com.telderel.intratime.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telderel.intratime.app.IntratimeAPP;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import schedule.ScheduleSyncHelper;

public class AlarmReminderCreateWorker extends Worker {
    private static final Object lock = new Object();

    public AlarmReminderCreateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(Context context) {
        Data.Builder inputData = new Data.Builder();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AlarmReminderCreateWorker.class)
                .setInputData(inputData.build())
                .setInitialDelay(0, TimeUnit.SECONDS)
                .build();

        // The lock serialises enqueue calls within this process only. KEEP then drops any request
        // made while the job is still pending or running.
        synchronized (lock) {
            WorkManager.getInstance(context).enqueueUniqueWork("AlarmReminderCreateWorkerJob", ExistingWorkPolicy.KEEP, request);
        }
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Realm realm;

        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            Realm.init(this.getApplicationContext());
            Realm.setDefaultConfiguration(IntratimeAPP.createRealmConfiguration());

            realm = Realm.getDefaultInstance();
        }

        // Success is returned no matter what the helpers did.
        if (realm != null) {
            // Cancelling before creating makes each run replace the reminders instead of adding to
            // them.
            ScheduleSyncHelper.cancelReminders(this.getApplicationContext(), realm);
            ScheduleSyncHelper.createReminders(this.getApplicationContext(), realm);
            realm.close();
        }

        return ListenableWorker.Result.success();
    }
}
