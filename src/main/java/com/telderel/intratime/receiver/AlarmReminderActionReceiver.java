/*
 * Handles the close action of a reminder notification by cancelling the notification whose ID
 * arrives as an extra.
 */
package com.telderel.intratime.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReminderActionReceiver extends BroadcastReceiver {
	// The name of the property with which to add the notification ID
	public final static String EXTRA_NOTIFICATION_ID = "AlarmReminderActionReceiver.extras.NOTIFICATION_ID";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Defaults to 0 when the extra is absent. The ID must equal the one passed to notify, or
		// the cancel removes nothing.
		int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);

		NotificationManager notificationManager =
			(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager != null) {
			notificationManager.cancel(id);
		}
	}
}
