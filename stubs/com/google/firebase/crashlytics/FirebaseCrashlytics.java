// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase is not served; no crash cloud here):
// keeps the breadcrumbs, non-fatal reports and user id it is given, and writes them to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static FirebaseCrashlytics instance;

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** Adds a breadcrumb to the next report. */
    public synchronized void log(String message) {
        // Breadcrumbs pile up without limit here, unlike Crashlytics, which keeps only the most
        // recent 64 kB.
        logs.add(message);
        Log.d(TAG, message);
    }

    /** Records a non-fatal report. */
    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Log.w(TAG, "non-fatal", throwable);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(exceptions);
    }

    public synchronized String getUserId() {
        return userId;
    }
}
