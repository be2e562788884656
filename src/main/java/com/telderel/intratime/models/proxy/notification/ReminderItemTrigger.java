/*
 * Gson model that keeps the "before" and "after" offsets as strings and converts them to int only
 * when they are read.
 */
package com.telderel.intratime.models.proxy.notification;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ReminderItemTrigger {

    @SerializedName("before")
    private String before;

    @SerializedName("after")
    private String after;

    public int getAfter() {
        // Null or empty text reads as 0, so use hasAfter to tell a missing offset from an explicit
        // zero. Text that is not a number throws NumberFormatException.
        if (TextUtils.isEmpty(after)) {
            return 0;
        }

        return Integer.parseInt(after);
    }

    public int getBefore() {
        if (TextUtils.isEmpty(before)) {
            return 0;
        }

        return Integer.parseInt(before);
    }

    public boolean hasAfter() {
        return !TextUtils.isEmpty(after);
    }

    public boolean hasBefore() {
        return !TextUtils.isEmpty(before);
    }
}
