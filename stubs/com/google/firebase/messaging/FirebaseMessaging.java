// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (Firebase is not served,
// and there is no FCM cloud here). getToken() completes with this installation's registration token (made once per
// process). The "cloud side" is deliverMessage/deliverNewToken: they hand a push or a rotated token to the app's
// messaging service declared in the manifest. Everything asked and delivered is recorded.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseMessaging {
    /** The action the app's messaging service is declared for. */
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private static FirebaseMessaging instance;

    private String token = UUID.randomUUID().toString().replace("-", "") + ":app";
    private int tokenRequests;
    private final List<RemoteMessage> deliveredMessages = new ArrayList<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The current registration token, as an already completed task. */
    public synchronized Task<String> getToken() {
        tokenRequests++;
        // Completes at once; the FCM task can finish later, or fail when the device cannot
        // register.
        return Tasks.forResult(token);
    }

    /** Hands a push message to the app's messaging service, on the calling thread. */
    public void deliverMessage(Context context, RemoteMessage message) {
        synchronized (this) {
            deliveredMessages.add(message);
        }
        // FCM calls onMessageReceived on a background thread, not on the sender's thread.
        FirebaseMessagingService.create(context, findService(context)).onMessageReceived(message);
    }

    /** Rotates the registration token and tells the app's messaging service. */
    public void deliverNewToken(Context context, String newToken) {
        synchronized (this) {
            token = newToken;
        }
        FirebaseMessagingService.create(context, findService(context)).onNewToken(newToken);
    }

    public synchronized String getCurrentToken() {
        return token;
    }

    public synchronized int getTokenRequests() {
        return tokenRequests;
    }

    public synchronized List<RemoteMessage> getDeliveredMessages() {
        return new ArrayList<>(deliveredMessages);
    }

    private static String findService(Context context) {
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            throw new IllegalStateException("No service is declared for " + MESSAGING_EVENT);
        }
        return services.get(0).serviceInfo.name;
    }
}
