/*
 * Gson model for one reminder schedule that runs from "date_start" to "date_end". Its weekday
 * reminder items are held in a ReminderDays object read from "days".
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Reminder {

    @SerializedName("date_start")
    private Date startDate;

    @SerializedName("date_end")
    private Date endDate;

    @SerializedName("days")
    private ReminderDays days;

    public ReminderDays getDays() {
        return days;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }
}
