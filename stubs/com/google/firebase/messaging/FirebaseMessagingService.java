// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService (Firebase is not
// served): the Service the app extends to receive pushes and new registration tokens. FirebaseMessaging.deliverMessage
// and deliverNewToken hand them to the app's subclass, found like FCM finds it: the service declared in the manifest
// for the "com.google.firebase.MESSAGING_EVENT" action.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message with its data payload. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the registration token is created or rotated. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Builds the service like the system does: plain construction, then the application context attached. */
    static FirebaseMessagingService create(Context context, String className) {
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(className)
                    .getDeclaredConstructor().newInstance();
            service.attachBaseContext(context.getApplicationContext());
            // onDestroy is never called on these instances, unlike a service the system runs.
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create messaging service " + className, e);
        }
    }
}
