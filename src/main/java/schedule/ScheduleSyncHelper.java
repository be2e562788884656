package schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.Schedule;
import com.telderel.intratime.database.User;
import com.telderel.intratime.receiver.AlarmReminderReceiver;
import com.telderel.intratime.worker.AlarmReminderCreateWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import alerts.AlertTime;
import app.util.AppUtils;
import io.realm.Realm;

/**
 * Arms the clock-in and clock-out reminders of the user's fixed schedules: one alarm per alert to
 * AlarmReminderReceiver, whose request code is the alert time in seconds (the receiver's
 * notification id for the same instant).
 */
public class ScheduleSyncHelper {

    /** Cancels the alarms of the stored schedules; createReminders arms them again. */
    public static void cancelReminders(Context context, Realm realm) {
        for (AlertTime alert : alerts(realm, schedules(realm))) {
            cancel(context, alert);
        }
    }

    /** Arms an alarm for each alert still to come. */
    public static void createReminders(Context context, Realm realm) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        for (AlertTime alert : alerts(realm, schedules(realm))) {
            // Alerts at or before now are skipped. AlarmManager.set is inexact from API 19, so a
            // reminder may fire somewhat late.
            if (alert.getDate().getTime() > now) {
                // The same request code and intent give the same PendingIntent. Re-arming replaces
                // the earlier alarm instead of adding one, and FLAG_UPDATE_CURRENT refreshes its
                // extras.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alert.getDate().getTime(),
                        pendingIntent(context, alert, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    /** True when an action of this type (0 in, 1 out) is stored for today. */
    public static boolean hasTodayAction(int type) {
        Calendar calendar = Calendar.getInstance();
        // Local midnight today. With the end below, both bounds of the query are inclusive.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date start = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // One millisecond before tomorrow's midnight, so the day ends at 23:59:59.999.
        Date end = new Date(calendar.getTimeInMillis() - 1);
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Action.class).equalTo("action", type).greaterThanOrEqualTo("createDate", start).lessThanOrEqualTo("createDate", end).findFirst() != null;
        }
    }

    /** Before the user is rewritten: the alarms of its old schedules are cancelled. */
    public static void beforeUserUpdate(Context context, Realm realm, List<Schedule> oldSchedules) {
        // The schedules passed in are read before the rewrite. The reminder settings still come
        // from the user stored at call time.
        for (AlertTime alert : alerts(realm, oldSchedules)) {
            cancel(context, alert);
        }
    }

    /** After the user is rewritten: the alarms of the new schedules are armed. */
    public static void afterUserUpdate(Context context, Realm realm) {
        // Arming is handed to AlarmReminderCreateWorker; none is done on this thread.
        AlarmReminderCreateWorker.enqueue(context);
    }

    /** After a clock in (0) or out (1), today's reminder of that type is no longer needed. */
    public static void sync(Context context, Realm realm, int type) {
        // Today and each alert are compared as day text in the default time zone. Only alerts on
        // the current calendar day match.
        SimpleDateFormat day = new SimpleDateFormat(AppUtils.getDatePattern(), Locale.getDefault());
        String today = day.format(new Date());
        // Read through the default instance: the caller's may be the one the user was stored with.
        try (Realm current = Realm.getDefaultInstance()) {
            for (AlertTime alert : alerts(current, schedules(current))) {
                if (alert.getType() == type && today.equals(day.format(alert.getDate()))) {
                    cancel(context, alert);
                }
            }
        }
    }

    private static List<Schedule> schedules(Realm realm) {
        User user = realm.where(User.class).findFirst();
        List<Schedule> schedules = new ArrayList<>();
        if (user != null) {
            // The schedules come back untyped, hence the cast of each element.
            for (Object schedule : user.getSchedules()) {
                schedules.add((Schedule) schedule);
            }
        }
        return schedules;
    }

    /** The alerts of the fixed schedules that have times, by the stored user's reminder settings. */
    @SuppressWarnings("unchecked")
    private static List<AlertTime> alerts(Realm realm, List<Schedule> schedules) {
        User user = realm.where(User.class).findFirst();
        List<Schedule> fixed = new ArrayList<>();
        // No stored user or a null list gives no alerts.
        if (user == null || schedules == null) {
            return new ArrayList<>();
        }
        for (Schedule schedule : schedules) {
            // Only fixed schedules with a date and at least one time produce alerts.
            if (schedule.isFixed() && schedule.getDate() != null && !schedule.getTimes().isEmpty()) {
                fixed.add(schedule);
            }
        }
        return Schedule.collectAlerts(fixed, user.isClockInReminderActive(), user.getClockInReminderMinutes(), user.isClockOutReminderActive(), user.getClockOutReminderMinutes());
    }

    private static PendingIntent pendingIntent(Context context, AlertTime alert, int flags) {
        Intent intent = new Intent(context, AlarmReminderReceiver.class);
        // The trigger time travels as text in the ISO pattern, formatted in the default locale.
        intent.putExtra("triggerDate", new SimpleDateFormat(AppUtils.getIsoDateTimePattern(), Locale.getDefault()).format(alert.getDate()));
        intent.putExtra("type", alert.getType());
        // The request code is the alert time in whole epoch seconds, e.g. 90,061,500 ms gives
        // 90,061. From API 31 a PendingIntent must declare FLAG_IMMUTABLE or FLAG_MUTABLE.
        return PendingIntent.getBroadcast(context, (int) (alert.getDate().getTime() / 1000L), intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void cancel(Context context, AlertTime alert) {
        // FLAG_NO_CREATE gives null when no matching PendingIntent exists, so alerts never armed
        // are skipped. Cancelling the PendingIntent as well keeps a later lookup from finding it.
        PendingIntent pendingIntent = pendingIntent(context, alert, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
