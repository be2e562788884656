/*
 * Holds one stored work schedule for a date, with its list of start and end times, and turns lists
 * of schedules into alert times. collectAlerts walks each schedule's times and turns every
 * "hour:minute" string into a moment on the schedule's date, shifted back by the offset. It keeps
 * the earliest start and the latest end for each schedule. toDataObject copies the fields into a
 * network data object, converting the times through ScheduleTime, and toJson serializes such an
 * object with Gson, using DateTypeAdapter for Date fields.
 */
package com.telderel.intratime.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telderel.intratime.network.objects.new_api.ScheduleDataObject;
import com.telderel.intratime.network.util.DateTypeAdapter;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import alerts.AlertTime;

public class Schedule extends RealmObject {
    private int id;
    private Date date;
    private boolean night;
    private int auto_pause;
    private String type;
    private int schedule_id;
    private String schedule_name;
    private String schedule_alias;
    /**
     * Starts as an empty list, so a schedule built with the no-argument constructor can be
     * iterated; the full constructor replaces it with whatever list it is given, null included.
     */
    private RealmList<ScheduleTime> schedule_time = new RealmList<>();
    private String schedule_color;
    private int worked_time;
    private int pause_time;

    public Boolean isFixed() {
        // Compares the string with Objects.equals, so a null type yields false rather than
        // throwing.
        return Objects.equals(type, "fixed");
    }

    // Offsets are in minutes and move each alert earlier than the schedule time.
    public static List collectAlerts(List schedules,
                              boolean hasStartAlert, int startAlertOffset,
                              boolean hasEndAlert, int endAlertOffset) {

        // Start alerts come first in the result, then end alerts, one per schedule for each
        // enabled kind; with both flags off the list is empty.
        List alerts = new ArrayList<>();
        if (hasStartAlert) {
            alerts.addAll(earliestAlerts(schedules, startAlertOffset));
        }
        if (hasEndAlert) {
            alerts.addAll(latestAlerts(schedules, endAlertOffset));
        }
        return alerts;
    }

    private static List earliestAlerts(List<Schedule> schedules, int span) {
        List earliestAlerts = new ArrayList();
        for (Schedule schedule : schedules) {
            earliestAlerts.add(earliestAlert(schedule, span));
        }
        return earliestAlerts;
    }

    private static AlertTime earliestAlert(Schedule schedule, int span) {
        // One Calendar is reused across the loop: each pass keeps the date already in it and
        // overwrites hour, minute, second and millisecond.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(schedule.getDate());
        RealmList<ScheduleTime> schedule_time = schedule.getTimes();

        List<Date> dates = new ArrayList<>();
        for (ScheduleTime time : schedule_time) {
            // Only the first two ':'-separated parts are read; a string with fewer parts, or with
            // non-numeric parts, throws.
            String[] timeParts = time.getStart().split(":");

            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // For example, a start of "09:00" with a span of 15 gives 08:45 on the schedule's
            // date.
            calendar.add(Calendar.MINUTE, -span);
            dates.add(calendar.getTime());
        }
        // Dates compare chronologically, so starts of 08:00 and 14:00 with span 15 give 07:45 and
        // 13:45, and 07:45 is kept; a schedule with no times makes Collections.min throw
        // NoSuchElementException.
        Date earliest = Collections.min(dates);

        // Passes 0 as the second argument, where latestAlert passes 1.
        return new AlertTime(earliest, 0);
    }

    private static List latestAlerts(List<Schedule> schedules, int span) {
        List latestAlerts = new ArrayList<>();
        for (Schedule schedule : schedules) {
            latestAlerts.add(latestAlert(schedule, span));
        }
        return latestAlerts;
    }

    private static AlertTime latestAlert(Schedule schedule, int span) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(schedule.getDate());
        RealmList<ScheduleTime> schedule_time = schedule.getTimes();

        List<Date> dates = new ArrayList<>();
        for (ScheduleTime time : schedule_time) {
            // Reads the end of each time instead of the start; the other steps match
            // earliestAlert.
            String[] timeParts = time.getEnd().split(":");

            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.MINUTE, -span);
            dates.add(calendar.getTime());
        }
        // Ends of 12:00 and 18:00 with span 10 give 11:50 and 17:50, so 17:50 is kept; an empty
        // time list makes Collections.max throw.
        Date latest = Collections.max(dates);

        return new AlertTime(latest, 1);
    }

    public static String toJson(ScheduleDataObject dataObject) {
        // A new Gson instance is built on every call.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
        return gson.toJson(dataObject);
    }

    public static ScheduleDataObject toDataObject(Schedule schedule) {
        // A null schedule yields null instead of a data object.
        if (schedule != null) {
            return new ScheduleDataObject(
                    schedule.getId(), schedule.getDate(), schedule.isNight(),
                    schedule.getAutoPause(), schedule.getType(),
                    schedule.getScheduleId(), schedule.getScheduleName(),
                    schedule.getScheduleAlias(), ScheduleTime.toDataObjects(schedule.getTimes()),
                    schedule.getScheduleColor(), schedule.getWorkedTime(), schedule.getPauseTime());
        }
        return null;
    }

    public Schedule() {
    }

    public Schedule(int id, Date date, boolean night, int auto_pause, String type, int schedule_id,
                    String schedule_name, String schedule_alias, RealmList<ScheduleTime> schedule_time, String schedule_color,
                    int worked_time, int pause_time) {
        this.id = id;
        this.date = date;
        this.night = night;
        this.auto_pause = auto_pause;
        this.type = type;
        this.schedule_id = schedule_id;
        this.schedule_name = schedule_name;
        this.schedule_alias = schedule_alias;
        // The given list is stored as is, replacing the empty default list.
        this.schedule_time = schedule_time;
        this.schedule_color = schedule_color;
        this.worked_time = worked_time;
        this.pause_time = pause_time;
    }

    public int getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public boolean isNight() {
        return night;
    }

    public int getAutoPause() {
        return auto_pause;
    }

    public String getType() {
        return type;
    }

    public int getScheduleId() {
        return schedule_id;
    }

    public String getScheduleName() {
        return schedule_name;
    }

    public String getScheduleAlias() {
        return schedule_alias;
    }

    /**
     * Returns the stored list itself, so changes made through it change this schedule's times.
     */
    public RealmList<ScheduleTime> getTimes() {
        return schedule_time;
    }

    public String getScheduleColor() {
        return schedule_color;
    }

    public int getWorkedTime() {
        return worked_time;
    }

    public int getPauseTime() {
        return pause_time;
    }
}
