/*
 * Gson model for one reminder slot in a day: the action it prompts, its time and previous time as
 * text, and the before/after trigger offsets read from the "reminders" key.
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

public class ReminderItem {

    /**
     * The action values that AlarmRemindersReceiver accepts; it maps in, out, pause and return to
     * action codes 0 to 3 and ignores any other text.
     */
    public final static String ACTION_IN = "in";
    public final static String ACTION_OUT = "out";
    public final static String ACTION_PAUSE = "pause";
    public final static String ACTION_RETURN = "return";

    @SerializedName("action")
    private String action;

    @SerializedName("time")
    private String time;

    @SerializedName("time_prev")
    private String timePrev;

    @SerializedName("reminders")
    private ReminderItemTrigger trigger;

    public String getAction() {
        return action;
    }

    public String getTime() {
        return time;
    }

    public String getTimePrev() {
        return timePrev;
    }

    public ReminderItemTrigger getTrigger() {
        return trigger;
    }
}
