package app.util;

import android.app.NotificationManager;
import android.content.Context;

import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.ActionSearch;
import com.telderel.intratime.database.AlarmMessage;
import com.telderel.intratime.database.AlarmReminder;
import com.telderel.intratime.database.Client;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Company;
import com.telderel.intratime.database.CreatedClockRequest;
import com.telderel.intratime.database.Document;
import com.telderel.intratime.database.Expense;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.Expiration;
import com.telderel.intratime.database.Project;
import com.telderel.intratime.database.Schedule;
import com.telderel.intratime.database.ScheduleTime;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.database.User;
import com.telderel.intratime.service.SendFCMTokenWorker;
import com.telderel.intratime.service.SyncNotificationsWorker;
import com.telderel.intratime.service.SyncTypesWorker;
import com.telderel.intratime.worker.AlarmReminderCreateWorker;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * Starts the session's work once the user is stored (login and sign-up), and ends the session on
 * this device: the stored user and everything kept for them go, and the notifications shown for
 * them are taken down. LastUser stays, so the next login can tell whether
 * the same person came back.
 */
public final class SessionHelper {

    /**
     * These are the tables emptied when the session ends. A stored type left out of this list
     * stays behind for the next user. LastUser is not listed, so it outlives the session.
     */
    private static final Class<?>[] USER_DATA = {
            User.class, Action.class, ActionSearch.class, Company.class, Client.class, Project.class,
            Schedule.class, ScheduleTime.class, Type.class, ClockRequest.class, CreatedClockRequest.class,
            Expense.class, ExpenseRecord.class, Document.class, AlarmMessage.class, AlarmReminder.class,
            Expiration.class
    };

    private SessionHelper() {
    }

    /** Right after the user is stored: sends the push token, fetches notifications and absence types, arms the reminders. */
    public static void startSession(Context context) {
        SendFCMTokenWorker.enqueue(context, IntratimeAPP.getPushToken());
        SyncNotificationsWorker.enqueueNow(context);
        AlarmReminderCreateWorker.enqueue(context);
        SyncTypesWorker.enqueueNow(context);
    }

    /** Must not be called inside a transaction of the given Realm. */
    @SuppressWarnings("unchecked")
    public static void clearSession(Context context, Realm realm) {
        // One transaction empties all tables together or none of them. executeTransaction throws
        // if this Realm already has a transaction open.
        realm.executeTransaction(r -> {
            for (Class<?> table : USER_DATA) {
                // The cast is unchecked, so every entry in USER_DATA must be a Realm model class
                // or the delete fails at runtime.
                r.delete((Class<? extends RealmModel>) table);
            }
        });
        // A null context still clears the data; only the notifications stay up.
        if (context != null) {
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notifications != null) {
                // cancelAll takes down every notification this app has posted.
                notifications.cancelAll();
            }
        }
    }
}
