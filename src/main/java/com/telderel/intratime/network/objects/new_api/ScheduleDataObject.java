/*
 * Carries one schedule entry, parsed from JSON or built through the full constructor, and converts
 * it into the Realm Schedule entity. asRealmObject copies every field in constructor order. It
 * also converts the nested time slots through ScheduleTimeDataObject.asRealmObjectList, so a
 * schedule and its slots are built together. asRealmObjectList applies this conversion to each
 * non-null schedule in a list.
 */
package com.telderel.intratime.network.objects.new_api;

import com.telderel.intratime.database.Schedule;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ScheduleDataObject {
    /**
     * The fields are package-private, so classes in this package can read and write them directly
     * as well as through the getters.
     */
    int id;
    Date date;
    boolean night;
    @SerializedName("auto_pause")
    int autoPause;
    String type;
    @SerializedName("schedule_id")
    int scheduleId;
    @SerializedName("schedule_name")
    String scheduleName;
    @SerializedName("schedule_alias")
    String scheduleAlias;
    /**
     * Ordered start and end times, each held as a ScheduleTimeDataObject.
     */
    @SerializedName("schedule_time")
    List<ScheduleTimeDataObject> scheduleTime;
    @SerializedName("schedule_color")
    String scheduleColor;
    @SerializedName("worked_time")
    int workedTime;
    @SerializedName("pause_time")
    int pauseTime;

    /**
     * Takes every field in declaration order, so code can build the same object that Gson fills
     * from JSON.
     */
    public ScheduleDataObject(int id, Date date, boolean night, int autoPause, String type,
                              int scheduleId, String scheduleName, String scheduleAlias,
                              List<ScheduleTimeDataObject> scheduleTime, String scheduleColor,
                              int workedTime, int pauseTime) {
        this.id = id;
        this.date = date;
        this.night = night;
        this.autoPause = autoPause;
        this.type = type;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.scheduleAlias = scheduleAlias;
        this.scheduleTime = scheduleTime;
        this.scheduleColor = scheduleColor;
        this.workedTime = workedTime;
        this.pauseTime = pauseTime;
    }

    public int getAutoPause() {
        return autoPause;
    }

    public Date getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public String getScheduleAlias() {
        return scheduleAlias;
    }

    public String getScheduleColor() {
        return scheduleColor;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public List<ScheduleTimeDataObject> getScheduleTime() {
        return scheduleTime;
    }

    public String getType() {
        return type;
    }

    public int getWorkedTime() {
        return workedTime;
    }

    public boolean isNight() {
        return night;
    }

    /**
     * Returns null for a null input. The twelve arguments follow the Schedule constructor order,
     * so a new stored field means changing both this call and that constructor. The nested time
     * list is converted rather than passed through, and it must be non-null for that conversion's
     * for-each loop.
     */
    public static Schedule asRealmObject (ScheduleDataObject scheduleDataObject) {
        if (scheduleDataObject != null) {
            return new Schedule(
                    scheduleDataObject.getId(),
                    scheduleDataObject.getDate(),
                    scheduleDataObject.isNight(),
                    scheduleDataObject.getAutoPause(),
                    scheduleDataObject.getType(),
                    scheduleDataObject.getScheduleId(),
                    scheduleDataObject.getScheduleName(),
                    scheduleDataObject.getScheduleAlias(),
                    ScheduleTimeDataObject.asRealmObjectList(scheduleDataObject.getScheduleTime()),
                    scheduleDataObject.getScheduleColor(),
                    scheduleDataObject.getWorkedTime(),
                    scheduleDataObject.getPauseTime()
            );
        }
        return null;
    }

    /**
     * Converts the schedules in order and skips nulls, so an empty list gives an empty RealmList.
     */
    public static RealmList asRealmObjectList (List<ScheduleDataObject> scheduleDataObjectList) {
        RealmList realmObjectList = new RealmList();

        for (ScheduleDataObject dataObject : scheduleDataObjectList) {
            if (dataObject != null)
                realmObjectList.add(ScheduleDataObject.asRealmObject(dataObject));
        }

        return realmObjectList;
    }
}
