package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept between runs: the status chosen in the requests feed's filter and the last
 * time the location-settings prompt was shown.
 */
public final class AppPreferences {

    private static final String FILE = "app_preferences";
    private static final String REQUEST_STATUS = "request_status";
    private static final String LAST_LOCATION_PROMPT = "last_location_prompt";

    private AppPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so the caller's context is not kept. Every call opens
        // the same private file.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** 0 all, 1 pending, 2 approved, 3 rejected. */
    public static Integer getRequestStatus(Context context) {
        // Gives 0, all statuses, when nothing is stored.
        return prefs(context).getInt(REQUEST_STATUS, 0);
    }

    public static void setRequestStatus(Context context, int status) {
        // apply writes to disk in the background. A read right after it already sees the new
        // value.
        prefs(context).edit().putInt(REQUEST_STATUS, status).apply();
    }

    public static long getLastLocationPromptTime(Context context) {
        // Gives 0 when the prompt time was never stored.
        return prefs(context).getLong(LAST_LOCATION_PROMPT, 0L);
    }

    public static void setLastLocationPromptTime(Context context, long time) {
        prefs(context).edit().putLong(LAST_LOCATION_PROMPT, time).apply();
    }
}
