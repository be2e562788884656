/*
 * Turns an alarm broadcast carrying a trigger timestamp and an action type into an ongoing
 * reminder notification, unless an action of that type is already recorded for today. onReceive
 * derives a notification ID from the trigger time and a subject from the type.
 * showReminderNotification then sets up the channel, three pending intents and the notification.
 * All three intents use the notification ID as request code, and the close intent passes it to
 * AlarmReminderActionReceiver so that receiver cancels the same notification.
 */
package com.telderel.intratime.receiver;

import schedule.ScheduleSyncHelper;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmReminderReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String triggerDate = intent.getStringExtra("triggerDate");
		int type = intent.getIntExtra("type", -1);

		Log.d("AlarmScheduleReminder", "onReceive: triggered");

		// Both extras are required: a missing trigger date or a type of -1 makes the broadcast do
		// nothing.
		if (triggerDate != null && type != -1) {
			// No reminder is shown when ScheduleSyncHelper reports that an action of this type
			// already exists for today.
			if (ScheduleSyncHelper.hasTodayAction(type)) {
				Log.d("AlarmScheduleReminder", "onReceive: hasTodayAction true");
				return;
			} else {
				Log.d("AlarmScheduleReminder", "onReceive: hasTodayAction false");
			}

			SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getIsoDateTimePattern(), java.util.Locale.getDefault());
			int notificationId = 1;
			Date date = null;

			try {
				date = dateFormat.parse(triggerDate);
				if (date != null) {
					// The ID is the trigger time in whole seconds, so alarms at different times
					// get separate notifications. For example, 1,700,000,000,500 ms gives
					// 1,700,000,000, which fits in an int. If parsing fails, the ID stays 1.
					notificationId = (int)(date.getTime() / 1000L);
				}
			} catch (ParseException e) {
				Log.e("AlarmScheduleReminder", "onReceive: " + e.getMessage());
			}

			String subject = "";

			// Type 0 names the entrance and type 1 the departure, the latter only when the date
			// parsed. In any other case the subject stays empty inside the formatted texts.
			if (type == 0) {
				subject = context.getString(R.string.alarm_toast_entrance);
			} else if (date != null && type == 1) {
				subject = context.getString(R.string.alarm_toast_departure);
			}

			showReminderNotification(context, notificationId, type, subject);
		}
	}

	/**
	 * Besides onReceive, any caller can use this. The action is passed through to ActionsActivity
	 * as an extra on the sign button.
	 */
	public static void showReminderNotification(Context context, int notificationId, int action, String subject) {
		NotificationManager notificationManager =
			ContextCompat.getSystemService(context, NotificationManager.class);

		// Notification channels exist only from Android O. The channel ID here must match the one
		// given to NotificationCompat.Builder below, or the notification is not posted on that
		// channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(
				"default_notification_channel_id",
				context.getString(R.string.channel_name),
				NotificationManager.IMPORTANCE_HIGH);

			notificationChannel.setDescription(context.getString(R.string.channel_description));
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.BLUE);
			notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			notificationChannel.enableVibration(true);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}

		Intent intent = new Intent(context.getApplicationContext(), ActionsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Its own action keeps this intent apart from the sign intent below, which shares the
		// request code and would otherwise lend it its extras.
		intent.setAction("com.telderel.intratime.OPEN");
		PendingIntent contentPendingIntent = PendingIntent.getActivity(
			context, notificationId, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

		// The sign button's intent carries the action type and notification ID as extras for
		// ActionsActivity.
		intent = new Intent(context, ActionsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(ActionsActivity.EXTRA_ACTION, action);
		intent.putExtra(ActionsActivity.EXTRA_NOTIFICATION_ID, notificationId);
		PendingIntent actionPendingIntent = PendingIntent.getActivity(
			context.getApplicationContext(), notificationId, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

		// The close button sends a broadcast rather than starting an activity, so it is kept apart
		// from the two activity intents despite the shared request code.
		intent = new Intent(context, AlarmReminderActionReceiver.class);
		intent.setAction("com.telderel.intratime.CLOSE");
		intent.putExtra(AlarmReminderActionReceiver.EXTRA_NOTIFICATION_ID, notificationId);
		PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
			context.getApplicationContext(), notificationId, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);

		// Ongoing and not auto-cancelled, so tapping the body leaves the notification in place.
		// The close action clears it through AlarmReminderActionReceiver.
		NotificationCompat.Builder builder =
			new NotificationCompat.Builder(context, "default_notification_channel_id")
				.setVibrate(new long[]{0, 100, 100, 100, 100, 100})
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setSmallIcon(R.drawable.ic_white_logo)
				.setContentTitle(context.getString(R.string.alarm_remind_header))
				.setContentText(String.format(context.getString(R.string.alarm_remind_summary), subject))
				.setColor(ContextCompat.getColor(context, R.color.alarm_reminder_accent))
				.setAutoCancel(false)
				.setOngoing(true)
				.setContentIntent(contentPendingIntent)
				.addAction(0, String.format(context.getString(R.string.alarm_remind_action), subject), actionPendingIntent)
				.addAction(0, context.getString(R.string.alarm_remind_close), deletePendingIntent)
				.setPriority(NotificationCompat.PRIORITY_HIGH);

		if (notificationManager != null) {
			notificationManager.notify(notificationId, builder.build());
		}
	}
}
