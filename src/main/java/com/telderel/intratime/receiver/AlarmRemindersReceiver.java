/*
 * Broadcast receiver that turns a fired reminder alarm into an ongoing notification asking the
 * user to record an action, unless that action is already recorded. onReceive loads the unshown
 * AlarmReminder for the "id" extra and maps its action text to an action code and a display name.
 * It then checks Realm for an Action of that code created between the reminder's previous date and
 * its date. Only when none exists does it post the notification through showReminderNotification,
 * then stamp shownDate and reschedule reminder alarms in one transaction. An unknown action
 * returns without rescheduling; every other path after the lookup reschedules.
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

import com.telderel.intratime.R;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.models.AlarmReminder;
import com.telderel.intratime.service.tasks.NotificationsSyncTask;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;

public class AlarmRemindersReceiver extends BroadcastReceiver {

    /**
     * Posts a high-priority ongoing notification under the given id, with a tap target, a sign
     * button and a cancel button. The same id is the notification id and the request code of all
     * three pending intents, so a later call with the same id updates this notification in place.
     */
    public static void showReminderNotification(Context context, int id, int action, String actionName) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Crear canal de notificación requerido para Android 8.0 (APIv26) y superiores
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is the same channel id used by the builder below and by AlarmMessagesReceiver,
            // so both receivers post to one channel.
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

        Intent cIntent = new Intent(context.getApplicationContext(), ActionsActivity.class); // Se puede dirigir al usuario a la app al visualizar la notificación
        cIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Its own action keeps this intent apart from the sign intent below, which shares the
        // request code and would otherwise lend it its extras.
        cIntent.setAction("com.telderel.intratime.OPEN");

        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent that already
        // exists, so a reused id carries the latest values.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, cIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // Carries the action code and the notification id to ActionsActivity when the sign button
        // is tapped. It has no action set, which keeps it distinct from cIntent.
        Intent intent = new Intent(context, ActionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ActionsActivity.EXTRA_ACTION, action);

        intent.putExtra(ActionsActivity.EXTRA_NOTIFICATION_ID, id);

        PendingIntent pendingIntentAction = PendingIntent.getActivity(context.getApplicationContext(), id, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // Crear otra acción para eliminar la notificación
        Intent removeIntent = new Intent(context, AlarmReminderActionReceiver.class);
        // A broadcast pending intent is a different kind from the activity ones, so it does not
        // clash with them even though it shares the same request code.
        removeIntent.setAction("com.telderel.intratime.CLOSE");
        removeIntent.putExtra(AlarmReminderActionReceiver.EXTRA_NOTIFICATION_ID, id);
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(context.getApplicationContext(), id, removeIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_notification_channel_id");
        builder.setVibrate(new long[]{0, 100, 100, 100, 100, 100});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(context.getString(R.string.reminder_title));
        builder.setContentText(String.format(context.getString(R.string.reminder_message_format), actionName));
        builder.setColor(ContextCompat.getColor(context, R.color.primaryColor));
        // Not auto-cancelled and marked ongoing, so the user cannot swipe it away; it stays until
        // it is cancelled by its id.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setContentIntent(contentIntent);
        builder.addAction(0, String.format(context.getString(R.string.reminder_button_sign_format), actionName), pendingIntentAction);
        builder.addAction(0, context.getString(R.string.reminder_button_cancel), pendingIntentClose);
        // Applies on versions before Android 8.0; from then on, the channel's IMPORTANCE_DEFAULT
        // decides instead.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        /* Mostrar la notificación */
        if (notificationManager != null) {
            // The notification id is the id passed in, so reminders with different ids show side
            // by side, unlike the fixed id 0 used for messages.
            notificationManager.notify(id, builder.build());
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }

        final String id = intent.getExtras().getString("id", null);
        if (TextUtils.isEmpty(id)) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();

        RealmQuery<AlarmReminder> query = realm.where(AlarmReminder.class);
        query.equalTo("id", id);
        // Only reminders not yet shown match, so a repeated broadcast does not show the
        // notification again.
        query.isNull("shownDate");
        AlarmReminder reminder = query.findFirst();

        if (reminder != null) {
            String actionName = "";
            int action = -1;
            // Maps the stored action text to code 0 (in), 1 (out), 2 (pause) or 3 (return), with a
            // localized name. Any other text leaves action at -1.
            switch (reminder.getAction()) {
                case com.telderel.intratime.models.proxy.notification.ReminderItem.ACTION_IN:
                    action = 0;
                    actionName = context.getString(R.string.strActionType0);
                    break;
                case com.telderel.intratime.models.proxy.notification.ReminderItem.ACTION_OUT:
                    action = 1;
                    actionName = context.getString(R.string.strActionType1);
                    break;
                case com.telderel.intratime.models.proxy.notification.ReminderItem.ACTION_PAUSE:
                    action = 2;
                    actionName = context.getString(R.string.strActionType2);
                    break;
                case com.telderel.intratime.models.proxy.notification.ReminderItem.ACTION_RETURN:
                    action = 3;
                    actionName = context.getString(R.string.strActionType3);
                    break;
            }

            // Unknown action: the Realm is closed and the method returns without rescheduling
            // reminder alarms.
            if (action == -1) {
                realm.close();
                return;
            }

            // Looks for an Action with this code whose createDate lies in the window from datePrev
            // to date, both ends included. For example, an "in" reminder for 09:00 with previous
            // time 08:30 is skipped if an "in" action was created at 08:45. The sort does not
            // change the count checked below.
            RealmQuery<Action> rq = realm.where(Action.class);
            rq.equalTo("action", action);
            rq.greaterThanOrEqualTo("createDate", reminder.getDatePrev());
            rq.lessThanOrEqualTo("createDate", reminder.getDate());
            rq.sort("createDate", Sort.ASCENDING);

            if (rq.findAll().size() == 0) {
                // The notification id is the reminder date in epoch seconds cast to int, so 90,000
                // ms becomes id 90; reminders at different seconds get different ids.
                showReminderNotification(
                        context,
                        (int) (reminder.getDate().getTime() / 1000),
                        action,
                        actionName);

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The stamp time is taken inside the transaction, after the notification
                        // has been posted.
                        Date now = Calendar.getInstance().getTime();

                        RealmQuery<AlarmReminder> reminderRealmQuery = realm.where(AlarmReminder.class);
                        reminderRealmQuery.equalTo("id", id);
                        AlarmReminder reminder = reminderRealmQuery.findFirst();
                        if (reminder != null) {
                            reminder.setShownDate(now);
                        }

                        // Reschedules within the same transaction, after this reminder's shownDate
                        // has been stamped.
                        NotificationsSyncTask.updateReminderAlarms(context, realm);
                    }
                });
                // Closes and returns here so that the reschedule below does not run a second time.
                realm.close();
                return;
            }
        }

        // Reached when no unshown reminder matches or when the action is already recorded in the
        // window; nothing is shown, and reminder alarms are only rescheduled.
        NotificationsSyncTask.updateReminderAlarms(context, realm);
        realm.close();
    }
}
