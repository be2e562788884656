package schedule;

import android.content.Context;

import io.realm.Realm;

/**
 * Placeholder so database.User compiles on the data branch: the reminders branch (notif) writes the
 * real ScheduleSyncHelper; its version replaces this file on merge.
 */
public class ScheduleSyncHelper {
    public static void sync(Context context, Realm realm, int type) {
    }
}
