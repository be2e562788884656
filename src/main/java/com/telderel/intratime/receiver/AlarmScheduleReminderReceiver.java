/*
 * Turns a scheduled alarm broadcast into a persistent, high-priority reminder notification.
 * onReceive reads a trigger time string and a type code from the intent, picks a start or end
 * message, and passes the parsed time in seconds as the notification id to showAlarmNotification.
 * That method registers the channel on Android O and later, then builds three pending intents that
 * all use the id as request code: tapping opens ActionsActivity, one action opens it with the type
 * and id as extras, and the other sends a close broadcast to AlarmReminderActionReceiver.
 */
package com.telderel.intratime.receiver;

import app.util.AppUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.telderel.intratime.R;
import com.telderel.intratime.features.main.ActionsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmScheduleReminderReceiver extends BroadcastReceiver {

    public static void showAlarmNotification(Context context, int id, int action, String message) {
        NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the one given to the builder below; creating a channel whose id
            // already exists does not duplicate it, so running this on every call is harmless.
            String notificationChannelId = "default_notification_channel_id" ;
            String channelName = context.getString(R.string.notification_channel_title_schedule);
            String channelDescription = context.getString(R.string.notification_channel_description_schedule);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(notificationChannelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            // Pattern is 0 ms wait, 1000 ms vibrate, 500 ms pause, 1000 ms vibrate.
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        Intent openIntent = new Intent(context.getApplicationContext(), ActionsActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Its own action keeps this intent apart from the start intent below, which shares the
        // request code and would otherwise lend it its extras.
        openIntent.setAction("com.telderel.intratime.OPEN");
        // FLAG_IMMUTABLE exists only from API 23, hence the version check; FLAG_UPDATE_CURRENT
        // lets a repeat notification with the same id refresh the extras of an existing matching
        // PendingIntent.
        int openFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent openPending = PendingIntent.getActivity(context, id, openIntent, openFlags);

        Intent startIntent = new Intent(context, ActionsActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.putExtra(ActionsActivity.EXTRA_ACTION, action);
        startIntent.putExtra(ActionsActivity.EXTRA_NOTIFICATION_ID, id);
        // Carries no action, so only the action set on openIntent stops the two activity intents
        // from matching each other under the shared request code.
        PendingIntent startPending = PendingIntent.getActivity(context.getApplicationContext(), id, startIntent, openFlags);

        Intent closeIntent = new Intent(context, AlarmReminderActionReceiver.class);
        closeIntent.setAction("com.telderel.intratime.CLOSE");
        closeIntent.putExtra(AlarmReminderActionReceiver.EXTRA_NOTIFICATION_ID, id);
        int closeFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_UPDATE_CURRENT;
        // A broadcast PendingIntent is a different kind from the activity ones, so sharing the
        // request code causes no clash here.
        PendingIntent closePending = PendingIntent.getBroadcast(context.getApplicationContext(), id, closeIntent, closeFlags);

        // Ongoing with auto-cancel off, the notification survives taps and swipes and stays until
        // something cancels it by id, which is why the close action carries the id.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "default_notification_channel_id")
                        .setVibrate(new long[]{0, 100, 100, 100, 100, 100})
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setSmallIcon(R.drawable.ic_fuuhf)
                        .setContentTitle(context.getString(R.string.notification_title_schedule))
                        .setContentText(String.format(context.getString(R.string.notification_text_schedule), message))
                        .setColor(ContextCompat.getColor(context, R.color.primary_dark))
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentIntent(openPending)
                        .addAction(
                                0,
                                String.format(context.getString(R.string.notification_start_schedule), message),
                                startPending
                        )
                        .addAction(
                                0,
                                context.getString(R.string.notification_close_schedule),
                                closePending
                        )
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        if (notificationManager != null) {
            // Notifying with an id already shown replaces that notification instead of adding
            // another.
            notificationManager.notify(id, builder.build());
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String triggerDate = intent.getStringExtra("triggerDate");
        // -1 is the marker for a missing type extra.
        int type = intent.getIntExtra("type", -1);
        Log.d("AlarmScheduleReminder", "onReceive: triggered");
        // Both extras are required; if either is missing the broadcast is only logged and nothing
        // is shown.
        if (triggerDate != null && type != -1) {
            try {
                // triggerDate must follow the AppUtils pattern; a mismatch makes parse throw,
                // which the catch below swallows.
                SimpleDateFormat format = new SimpleDateFormat(AppUtils.getIsoDateTimePattern(), Locale.getDefault());
                Date date = format.parse(triggerDate);
                String notificationMessage;
                // Type 0 gives the start reminder, 1 the end reminder, and any other value an
                // empty message that still produces a notification.
                if (type == 0) {
                    notificationMessage = context.getString(R.string.reminder_start);
                } else if (date != null && type == 1) {
                    notificationMessage = context.getString(R.string.reminder_end);
                } else {
                    notificationMessage = "";
                }
                // The id is epoch seconds cast to int, e.g. 1,700,000,000,123 ms becomes
                // 1,700,000,000, so two alarms within the same second share an id and replace each
                // other; 1 is the fallback id.
                showAlarmNotification(context, date != null ? (int) (date.getTime() / 1000L) : 1, type, notificationMessage);
            } catch (Exception ex) {
                // Any failure is only logged, so no notification appears for that broadcast.
                Log.e("AlarmScheduleReminder", "onReceive: " + ex.getMessage());
            }
        }
    }
}
