/*
 * Sets up the application process: on start it runs app-wide initialisation, makes the Realm
 * database configuration the default, schedules nine periodic background sync workers and starts
 * an asynchronous fetch of the Firebase messaging push token. The token lands in a static field
 * that any code can read through getPushToken. onCreate also registers a lifecycle callback that
 * counts live ActionsActivity instances, and isInForeground answers from that count. Realm is
 * initialised and configured before any worker is scheduled, and the activity counter is
 * registered last.
 */
package com.telderel.intratime.app;

import startup.AppInitializer;

import app.database.migrations.ClockingMigration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.service.SyncActionsWorker;
import com.telderel.intratime.service.SyncDocumentsWorker;
import com.telderel.intratime.service.SyncExpenseRecordsWorker;
import com.telderel.intratime.service.SyncExpensesWorker;
import com.telderel.intratime.service.SyncLastActionWorker;
import com.telderel.intratime.service.SyncNotificationsWorker;
import com.telderel.intratime.service.SyncRequestsWorker;
import com.telderel.intratime.service.SyncTypesWorker;
import com.telderel.intratime.service.SyncUserProfileWorker;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.atomic.AtomicInteger;

public class IntratimeAPP extends Application {

    /**
     * Static, so other code can build the same configuration that onCreate installs as the
     * default. It allows writes on the UI thread, compacts the file on launch, and declares schema
     * version 21 with ClockingMigration. Any change to the fields of a Realm model class needs a
     * higher schema version and a matching migration step, or opening the database fails.
     */
    public static RealmConfiguration createRealmConfiguration() {
        return new RealmConfiguration.Builder()
            .allowWritesOnUiThread(true)
            .compactOnLaunch()
            .schemaVersion(21L)
            .migration(new ClockingMigration())
            .build();
    }

    /**
     * Shared by the whole process and kept only in memory. It holds its initial value until the
     * Firebase task completes successfully, so readers that run earlier get that initial value.
     */
    private static String pushToken = "";
    private ActionsActivityCounter foregroundTracker;

    public static String getPushToken() {
        return pushToken;
    }

    private void fetchPushToken() {
        // The listener runs when the asynchronous task finishes. A failed task is ignored and
        // leaves the previous token in place, and nothing here tries again.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) return;
            setPushToken(task.getResult());
        });
    }

    public static void setPushToken(final String pushToken) {
        IntratimeAPP.pushToken = pushToken;
    }

    /**
     * True while at least one ActionsActivity is alive (created and not yet destroyed), as counted
     * by the lifecycle tracker.
     */
    public boolean isInForeground() {
        // Depends on onCreate having run, since foregroundTracker is only assigned at the end of
        // onCreate.
        return foregroundTracker.hasActionsActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        // Realm.init must come before setDefaultConfiguration and before any Realm instance is
        // opened, including any opened by the workers scheduled below.
        Realm.init(this);
        Realm.setDefaultConfiguration(IntratimeAPP.createRealmConfiguration());
        // These scheduling calls run on every process start, not only on first install.
        SyncActionsWorker.schedulePeriodicSync(this);
        SyncLastActionWorker.schedulePeriodicSync(this);
        SyncRequestsWorker.schedulePeriodic(this);
        SyncExpensesWorker.schedulePeriodicSync(this);
        SyncExpenseRecordsWorker.schedulePeriodicSync(this);
        SyncTypesWorker.schedulePeriodic(this);
        SyncUserProfileWorker.schedulePeriodic(this);
        SyncNotificationsWorker.schedulePeriodic(this);
        SyncDocumentsWorker.schedulePeriodic(this);
        fetchPushToken();

        // The tracker only sees activities created after this registration. Activities created
        // earlier are never counted.
        foregroundTracker = new ActionsActivityCounter();
        this.registerActivityLifecycleCallbacks(foregroundTracker);
    }

    /**
     * Counts live ActionsActivity instances: up on creation, down on destruction.
     */
    public static class ActionsActivityCounter implements Application.ActivityLifecycleCallbacks {
        /**
         * Uses an atomic counter so that a read from a thread other than the one delivering
         * lifecycle callbacks sees the current value.
         */
        private final AtomicInteger actionsActivityCount = new AtomicInteger();

        public boolean hasActionsActivity() {
            return actionsActivityCount.get() > 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstance) {
            // instanceof also matches subclasses of ActionsActivity. On a configuration change the
            // old instance is destroyed and a new one created, so the count goes from 1 to 0 and
            // back to 1.
            if (activity instanceof ActionsActivity) {
                actionsActivityCount.getAndIncrement();
            }
        }

        /**
         * Starting, resuming, pausing and stopping leave the count unchanged. Only creation and
         * destruction move it, so an ActionsActivity in the background still counts.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outstate) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityResumed(Activity activity) {}
        @Override
        public void onActivityPaused(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof ActionsActivity) {
                actionsActivityCount.getAndDecrement();
            }
        }
    }
}
