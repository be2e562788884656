/*
 * Gson model that groups the holiday spans and the reminder schedules of a notifications payload.
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Schedules {

    @SerializedName("holidays")
    private List<Holiday> holidays;

    @SerializedName("reminders")
    private List<Reminder> reminders;

    public List<Holiday> getHolidays() {
        // A missing key returns a new empty list on every call, so adding to that list does not
        // change this object.
        return holidays == null ? new ArrayList<>() : holidays;
    }

    public List<Reminder> getReminders() {
        return reminders == null ? new ArrayList<>() : reminders;
    }
}
