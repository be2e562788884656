// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase is not served; no analytics cloud here).
// The app only obtains the instance; the stand-in records how often it was asked for.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private int instanceRequests;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        instance.instanceRequests++;
        return instance;
    }

    public synchronized int getInstanceRequests() {
        return instanceRequests;
    }
}
