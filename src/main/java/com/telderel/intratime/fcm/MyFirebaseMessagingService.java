/*
 * Receives Firebase Cloud Messaging events and turns them into local background work.
 * onMessageReceived reads flags from the data payload and enqueues the matching sync workers. Only
 * when no sync flag is present does it post a system notification, built by showNotification, that
 * opens SplashActivity. onNewToken stores the refreshed push token on the application class and
 * schedules its upload only when a User row exists in the default Realm.
 */
package com.telderel.intratime.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telderel.intratime.R;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.splash.SplashActivity;
import com.telderel.intratime.service.SendFCMTokenWorker;
import com.telderel.intratime.service.SyncLastActionJsonWorker;
import com.telderel.intratime.service.SyncLastActionWorker;
import com.telderel.intratime.service.SyncNotificationsWorker;
import com.telderel.intratime.service.SyncUserProfileWorker;

import io.realm.Realm;

import java.util.Objects;

/**
 * Each callback hands its work to a worker or posts one notification and returns; nothing is kept
 * between calls.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Builds and posts the single visible notification. On Android O and later a channel must
     * exist before notify, so it is created on every call; creating a channel whose ID already
     * exists is allowed and does not duplicate it.
     */
    private void showNotification(final String title, final String message) {
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        final String CHANNEL_ID = "default_notification_channel_id";
        final CharSequence CHANNEL_NAME = getString(R.string.notification_default_channel_name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(getString(R.string.notification_default_channel_description));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            // On O and later this channel pattern and light colour apply. The builder's own
            // vibrate and sound settings below only take effect on older releases, which have no
            // channels.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            if (mNotificationManager != null) mNotificationManager.createNotificationChannel(mChannel);
        }

        final Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23, hence the version check. FLAG_ONE_SHOT allows
        // the pending intent to be sent once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);


        final Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setVibrate(new long[]{0, 100, 100, 100, 100, 100})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setColor(ContextCompat.getColor(this, R.color.color_primary_light))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        // The notification ID is fixed at 0, so each new message replaces the previous one instead
        // of stacking.
        if (mNotificationManager != null) mNotificationManager.notify(0, notification);
    }


    private void syncLastActionJson(String action) {
        SyncLastActionJsonWorker.enqueueAction(this, action);
    }

    private void syncLastAction() {
        SyncLastActionWorker.enqueueSyncNow(this);
    }

    private void syncUserProfile() {
        SyncUserProfileWorker.enqueueNow(this);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        String title = "";
        String message = "";

        boolean isSync;
        boolean isSyncClocking;
        boolean isSyncProfile;
        boolean isSyncNotifications;

        String clocking = null;


        // With no data payload every flag is false and title and message stay empty, so nothing is
        // enqueued and no notification is shown.
        if (remoteMessage.getData().isEmpty()) {

            isSync = false;
            isSyncClocking = false;
            isSyncProfile = false;
            isSyncNotifications = false;
        } else {
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");

            // A flag counts as set only when its value is exactly the string "1"; an absent key or
            // any other value such as "true" leaves it false.
            isSync = remoteMessage.getData().get("isSync") != null && Objects.equals(remoteMessage.getData().get("isSync"), "1");
            clocking = remoteMessage.getData().get("clocking");
            // A non-empty clocking value selects the JSON path, but it is used only when isSync is
            // also "1"; on its own it enqueues nothing.
            isSyncClocking = clocking != null && !clocking.isEmpty();
            isSyncProfile = remoteMessage.getData().get("isSyncProfile") != null && Objects.equals(remoteMessage.getData().get("isSyncProfile"), "1");
            isSyncNotifications = remoteMessage.getData().get("isSyncNotifications") != null && Objects.equals(remoteMessage.getData().get("isSyncNotifications"), "1");
        }

        // Example: isSync "1" with clocking set enqueues SyncLastActionJsonWorker with that value;
        // isSync "1" without clocking enqueues a plain last-action sync instead.
        if (isSync) {
            if (isSyncClocking) {
                syncLastActionJson(clocking);
            } else {
                syncLastAction();
            }
        }

        if (isSyncProfile) {
            syncUserProfile();
        }

        if (isSyncNotifications) {
            SyncNotificationsWorker.enqueueNow(this);
        }

        // Title and message come straight from the data map, so a missing key yields null, which
        // TextUtils.isEmpty treats as empty and skips.
        if (!isSync && !isSyncProfile && !isSyncNotifications) {
            // No sync flag was set, so the payload is shown as a notification
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                showNotification(title, message);
            }
        }

    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        // The token is stored before the Realm check, so it is kept even when no user row exists
        // yet.
        IntratimeAPP.setPushToken(token);

        // try-with-resources closes this Realm instance on exit. The upload is scheduled only when
        // at least one User row exists; otherwise only the stored token remains.
        try (Realm realm = Realm.getDefaultInstance()) {
            if (realm.where(User.class).findFirst() != null) {
                SendFCMTokenWorker.enqueue(getApplicationContext(), token);
            }
        }

    }

}
