/*
 * Broadcast receiver that shows a stored alarm message as a system notification when its alarm
 * fires. onReceive reads the "id" extra and looks up the Realm AlarmMessage with that id that has
 * text and no shownDate. If one is found, it shows the message through showNotification. Then, in
 * one transaction, it stamps shownDate and has NotificationsSyncTask reschedule message alarms,
 * and it queues the read time for upload through SyncNotificationMessageReadWorker. When no
 * unshown message matches, it only reschedules alarms. The Realm opened here is closed at the end
 * of onReceive.
 */
package com.telderel.intratime.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import com.telderel.intratime.R;
import com.telderel.intratime.features.splash.SplashActivity;
import com.telderel.intratime.models.AlarmMessage;
import com.telderel.intratime.service.SyncNotificationMessageReadWorker;
import com.telderel.intratime.service.tasks.NotificationsSyncTask;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Calendar;
import java.util.Date;

public class AlarmMessagesReceiver extends BroadcastReceiver {

    /**
     * Builds and posts a notification on the shared default channel; tapping it opens
     * SplashActivity.
     */
    void showNotification(final Context context, String title, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Crear canal de notificación requerido para Android 8.0 (APIv26) y superiores
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the one given to the builder below. On Android 8.0 and later, the
            // channel's importance, lights and vibration apply instead of the builder's sound and
            // vibration settings.
            String channelId = "default_notification_channel_id";
            String channelDescription = context.getString(R.string.nots_general_channel_description);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(R.string.notifications_channel_general_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        Intent cIntent = new Intent(context, SplashActivity.class); // Se puede dirigir al usuario a la app al visualizar la notificación
        cIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT lets the pending intent be sent only once.
        // FLAG_IMMUTABLE is added only from API 23, where it exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, cIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_notification_channel_id");
        builder.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setColor(ContextCompat.getColor(context, R.color.primaryColor));
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);

        /* Mostrar la notificación */
        if (notificationManager != null) {
            // The fixed notification id 0 means each new message replaces the one before it
            // instead of stacking.
            notificationManager.notify(0, builder.build());
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Without extras or an "id" there is nothing to look up, so the broadcast is ignored
        // before Realm is opened, and no alarms are rescheduled.
        if (intent.getExtras() == null) {
            return;
        }

        final String id = intent.getExtras().getString("id", null);

        if (TextUtils.isEmpty(id)) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();

        // Only messages that have text and are not yet shown match, so a repeated broadcast for
        // the same id does not notify twice.
        RealmQuery<AlarmMessage> query = realm.where(AlarmMessage.class);
        query.equalTo("id", id);
        query.isNotNull("message");
        query.isNull("shownDate");
        AlarmMessage alarmMessage = query.findFirst();

        if (alarmMessage != null) {
            String title = context.getString(R.string.app_name);
            String message = alarmMessage.getMessage();

            showNotification(context, title, message);

            // Taken once, outside the transaction, so the stored shownDate and the uploaded read
            // time are the same instant.
            final Date now = Calendar.getInstance().getTime();

            // Marcar mensaje como visto
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Looks the message up again by id inside the transaction, where writes are
                    // allowed.
                    RealmQuery<AlarmMessage> alarmMessageRealmQuery = realm.where(AlarmMessage.class);
                    alarmMessageRealmQuery.equalTo("id", id);
                    AlarmMessage alarmMessage = alarmMessageRealmQuery.findFirst();
                    if (alarmMessage != null) {
                        alarmMessage.setShownDate(now);
                    }

                    // Rescheduling runs in the same transaction, after the stamp, and uses the
                    // transaction's Realm.
                    NotificationsSyncTask.updateMessageAlarms(
                            context,
                            realm);
                }
            });

            // The outer alarmMessage is still usable here because its Realm stays open until the
            // close below.
            SyncNotificationMessageReadWorker.enqueue(
                    context,
                    alarmMessage.getMessageId(),
                    AppUtils.formatDateTime(now));
        } else {
            // No unshown message for this id: nothing is shown, and message alarms are only
            // rescheduled.
            NotificationsSyncTask.updateMessageAlarms(
                    context,
                    realm);
        }
        // Reached on both branches, so the Realm is closed whether or not a message was shown.
        realm.close();
    }
}
