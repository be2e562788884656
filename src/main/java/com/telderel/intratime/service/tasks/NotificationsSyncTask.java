/*
 * Runs one notifications sync off the main thread. With the first stored user's token it calls the
 * authenticated notifications endpoint. On a successful reply with a body, it writes messages and
 * reminders and re-arms both alarms inside a single Realm transaction. Each alarm kind uses one
 * fixed request code, so re-arming replaces the earlier alarm of that kind rather than adding
 * another. A missing user or token, a failed reply or any exception gives false, which
 * onPostExecute passes to the optional callback on the main thread.
 */
package com.telderel.intratime.service.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.User;
import com.telderel.intratime.models.AlarmMessage;
import com.telderel.intratime.models.AlarmReminder;
import com.telderel.intratime.models.proxy.notification.Holiday;
import com.telderel.intratime.models.proxy.notification.Message;
import com.telderel.intratime.models.proxy.notification.NotificationsResponse;
import com.telderel.intratime.models.proxy.notification.Reminder;
import com.telderel.intratime.models.proxy.notification.ReminderDays;
import com.telderel.intratime.models.proxy.notification.ReminderItem;
import com.telderel.intratime.receiver.AlarmMessagesReceiver;
import com.telderel.intratime.receiver.AlarmRemindersReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.Sort;
import network.ApiFactory;
import retrofit2.Response;
import service.ApiService;

/**
 * Fetches the server's notifications: stores the new messages and rebuilds the reminders of the
 * coming days from the reminder schedules, then arms the next message and reminder alarms.
 */
public class NotificationsSyncTask extends AsyncTask<Void, Void, Boolean> {
    /** Reminders are built for today and this many following days; the sync runs daily. */
    private static final int REMINDER_DAYS = 7;
    /**
     * The request codes keep the two PendingIntents apart. The same code with an intent for the
     * same receiver yields the same PendingIntent, because extras are ignored in matching, so arm
     * replaces the earlier alarm and cancel finds it.
     */
    private static final int MESSAGES_REQUEST_CODE = 1;
    private static final int REMINDERS_REQUEST_CODE = 2;

    /**
     * Receives the background result on the main thread, through onPostExecute.
     */
    public interface NotificationsSyncCallback {
        void onFinished(boolean success);
    }

    /**
     * Used inside the transaction to build the alarm intents and reach AlarmManager.
     */
    private final Context context;
    private final NotificationsSyncCallback callback;

    public NotificationsSyncTask(Context context, NotificationsSyncCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Try-with-resources closes this thread's Realm on every path, including the early false
        // returns and exceptions.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Only the first stored User is read; without one, or with an empty token, nothing is
            // fetched.
            User user = realm.where(User.class).findFirst();
            if (user == null || TextUtils.isEmpty(user.getToken())) {
                return false;
            }
            // execute() runs the call synchronously on this background thread, so ApiFactory's
            // callback executor plays no part here.
            Response<NotificationsResponse> response =
                    ApiFactory.createAuthenticated(ApiService.class, user.getToken()).getNotifications().execute();
            final NotificationsResponse notifications = response.body();
            // An HTTP error or an empty body counts as failure and leaves the stored rows and
            // alarms untouched.
            if (!response.isSuccessful() || notifications == null) {
                return false;
            }
            // Realm rolls the transaction back if any step throws, and the exception then reaches
            // the catch below.
            realm.executeTransaction(r -> {
                storeMessages(r, notifications.getMessages());
                // Without schedules the unshown reminders are kept as they were, but the reminder
                // alarm is still recomputed from them.
                if (notifications.getSchedules() != null) {
                    storeReminders(r, notifications.getSchedules().getReminders(), notifications.getSchedules().getHolidays());
                }
                // The alarm queries run after the inserts in the same transaction, so they see the
                // new rows.
                updateMessageAlarms(context, r);
                updateReminderAlarms(context, r);
            });
            return true;
        } catch (Exception e) {
            // The failure is logged with the class name and recorded in Crashlytics before
            // becoming a false result.
            FirebaseCrashlytics.getInstance().log("Class " + NotificationsSyncTask.class.getName());
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback != null) {
            callback.onFinished(success);
        }
    }

    /** Adds the messages not stored yet; stored ones keep their shown date. */
    private static void storeMessages(Realm realm, List<Message> messages) {
        // Duplicates are found by id, so a message already stored, shown or not, is never
        // overwritten.
        for (Message message : messages) {
            if (message.getDate() == null || message.getMessage() == null) {
                continue;
            }
            AlarmMessage alarmMessage = new AlarmMessage(message.getId(), message.getDate(), message.getMessage());
            if (realm.where(AlarmMessage.class).equalTo("id", alarmMessage.getId()).findFirst() == null) {
                realm.insert(alarmMessage);
            }
        }
    }

    /**
     * Replaces the reminders not shown yet with those of the coming days: for each item of the
     * weekday, one at its time minus "before" minutes and one at its time plus "after" minutes,
     * outside holidays and inside the reminder's date range. A clocking made from "time_prev" on
     * covers the reminder.
     */
    private static void storeReminders(Realm realm, List<Reminder> reminders, List<Holiday> holidays) {
        // Only reminders never shown are deleted. The shown ones stay, and store skips any new
        // reminder whose id matches a kept row.
        realm.where(AlarmReminder.class).isNull("shownDate").findAll().deleteAllFromRealm();
        Date now = new Date();
        Calendar day = Calendar.getInstance();
        // Each day is taken at local midnight, and the holiday and date-range checks compare that
        // midnight instant.
        startOfDay(day);
        // i runs from 0 to REMINDER_DAYS inclusive, so 8 days are built: today plus 7. The
        // calendar advances one day on each pass.
        for (int i = 0; i <= REMINDER_DAYS; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            Date date = day.getTime();
            // A holiday skips every reminder of that day.
            if (inHoliday(date, holidays)) {
                continue;
            }
            for (Reminder reminder : reminders) {
                // The checks compare against midnight. An end date later on the same day still
                // includes that day, but a start date later on the same day excludes it.
                if (reminder.getDays() == null
                        || (reminder.getStartDate() != null && date.before(reminder.getStartDate()))
                        || (reminder.getEndDate() != null && date.after(reminder.getEndDate()))) {
                    continue;
                }
                // Calendar.DAY_OF_WEEK selects the weekday's list; a null list means no reminders
                // on that weekday.
                List<ReminderItem> items = itemsOf(reminder.getDays(), day.get(Calendar.DAY_OF_WEEK));
                if (items == null) {
                    continue;
                }
                for (ReminderItem item : items) {
                    Date time = at(date, item.getTime());
                    // An empty time_prev falls back to the item's own time; both are placed on
                    // this day.
                    Date timePrev = TextUtils.isEmpty(item.getTimePrev()) ? time : at(date, item.getTimePrev());
                    // An unreadable time or a missing trigger skips the item.
                    if (time == null || item.getTrigger() == null) {
                        continue;
                    }
                    // Example: a time of 09:00 with before 10 and after 5 stores reminders at
                    // 08:50 and 09:05. The minutes become milliseconds through the long factor.
                    if (item.getTrigger().hasBefore()) {
                        store(realm, new Date(time.getTime() - item.getTrigger().getBefore() * 60000L), item.getAction(), timePrev, now);
                    }
                    if (item.getTrigger().hasAfter()) {
                        store(realm, new Date(time.getTime() + item.getTrigger().getAfter() * 60000L), item.getAction(), timePrev, now);
                    }
                }
            }
        }
    }

    private static void store(Realm realm, Date date, String action, Date datePrev, Date now) {
        // A reminder at or before now is dropped; on day 0 this removes the times already passed.
        if (!date.after(now)) {
            return;
        }
        AlarmReminder reminder = new AlarmReminder(date, action, datePrev);
        // An existing row with the same id is left as it is, so a second identical reminder is not
        // inserted.
        if (realm.where(AlarmReminder.class).equalTo("id", reminder.getId()).findFirst() == null) {
            realm.insert(reminder);
        }
    }

    private static boolean inHoliday(Date date, List<Holiday> holidays) {
        // Both ends are inclusive and compared with the day's midnight; a holiday lacking either
        // bound is ignored. Example: from and to both at midnight of the 5th cover only the 5th.
        for (Holiday holiday : holidays) {
            if (holiday.getFrom() != null && holiday.getTo() != null
                    && !date.before(holiday.getFrom()) && !date.after(holiday.getTo())) {
                return true;
            }
        }
        return false;
    }

    private static List<ReminderItem> itemsOf(ReminderDays days, int dayOfWeek) {
        // Any value not matched above, including Calendar.SUNDAY, falls to Sunday.
        switch (dayOfWeek) {
            case Calendar.MONDAY: return days.getMonday();
            case Calendar.TUESDAY: return days.getTuesday();
            case Calendar.WEDNESDAY: return days.getWednesday();
            case Calendar.THURSDAY: return days.getThursday();
            case Calendar.FRIDAY: return days.getFriday();
            case Calendar.SATURDAY: return days.getSaturday();
            default: return days.getSunday();
        }
    }

    /** The day at an "HH:mm" time; null when the time does not read. */
    private static Date at(Date day, String time) {
        // A null time or one without a colon gives null. Only the first two parts are read, so
        // "09:30:00" reads as 09:30, and seconds stay at zero from the midnight day.
        String[] parts = time == null ? new String[0] : time.split(":");
        if (parts.length < 2) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        // Non-digits make parseInt throw, which ends the sync as false through doInBackground's
        // catch. Calendar is lenient by default, so an hour of 24 rolls into the next day.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        return calendar.getTime();
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Arms one alarm for the next message not shown yet (at its date, or now when that has
     * passed); with none left, the alarm is cancelled. Runs inside the caller's transaction.
     */
    public static void updateMessageAlarms(Context context, Realm realm) {
        // Only unshown messages with text qualify, and the earliest date wins.
        AlarmMessage next = realm.where(AlarmMessage.class)
                .isNotNull("message")
                .isNull("shownDate")
                .sort("date", Sort.ASCENDING)
                .findFirst();
        Intent intent = new Intent(context, AlarmMessagesReceiver.class);
        if (next == null) {
            // With nothing left to show, any earlier alarm for messages is cleared.
            cancel(context, intent, MESSAGES_REQUEST_CODE);
            return;
        }
        intent.putExtra("id", next.getId());
        // A date already past is clamped to now, so the alarm fires at once. The id extra carries
        // the message to AlarmMessagesReceiver.
        arm(context, intent, MESSAGES_REQUEST_CODE, Math.max(next.getDate().getTime(), System.currentTimeMillis()));
    }

    /**
     * Arms one alarm for the next reminder still to come and not shown; with none left, the alarm
     * is cancelled. Runs inside the caller's transaction.
     */
    public static void updateReminderAlarms(Context context, Realm realm) {
        // Adding 1 ms makes the bound strict, so a reminder at exactly now is not picked.
        AlarmReminder next = realm.where(AlarmReminder.class)
                .isNull("shownDate")
                .greaterThanOrEqualTo("date", new Date(System.currentTimeMillis() + 1))
                .sort("date", Sort.ASCENDING)
                .findFirst();
        Intent intent = new Intent(context, AlarmRemindersReceiver.class);
        if (next == null) {
            cancel(context, intent, REMINDERS_REQUEST_CODE);
            return;
        }
        intent.putExtra("id", next.getId());
        // No clamp is needed here, because the query returns only future dates.
        arm(context, intent, REMINDERS_REQUEST_CODE, next.getDate().getTime());
    }

    /**
     * FLAG_UPDATE_CURRENT swaps the new id extra into the existing PendingIntent, and set then
     * replaces any alarm already held for it. On recent Android, set is inexact, so delivery may
     * be deferred.
     */
    private static void arm(Context context, Intent intent, int requestCode, long time) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    private static void cancel(Context context, Intent intent, int requestCode) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is created
        // only to be cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            // Cancelling the PendingIntent too means a later FLAG_NO_CREATE lookup finds nothing.
            pendingIntent.cancel();
        }
    }
}
