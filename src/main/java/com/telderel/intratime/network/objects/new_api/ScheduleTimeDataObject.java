/*
 * Holds one start and end time pair with a disabled flag for each end, parsed from JSON or built
 * in code, and converts it into the Realm ScheduleTime entity. ScheduleDataObject uses the list
 * converter for its schedule_time array.
 */
package com.telderel.intratime.network.objects.new_api;

import com.telderel.intratime.database.ScheduleTime;

import io.realm.RealmList;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ScheduleTimeDataObject {
    /**
     * The times stay as text exactly as received; nothing is parsed here.
     */
    String start;
    String end;
    @SerializedName("start_disabled")
    boolean start_disabled;
    @SerializedName("end_disabled")
    boolean end_disabled;

    public ScheduleTimeDataObject(String start, String end, boolean start_disabled,
                                  boolean end_disabled) {
        this.start = start;
        this.end = end;
        this.start_disabled = start_disabled;
        this.end_disabled = end_disabled;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    /**
     * Exposes the boolean flags as ints, true as 1 and false as 0, which is the form asRealmObject
     * hands to ScheduleTime.
     */
    public int isEndDisabled() {
        return end_disabled ? 1 : 0;
    }

    public int isStartDisabled() {
        return start_disabled ? 1 : 0;
    }

    public static ScheduleTime asRealmObject (ScheduleTimeDataObject dataObject) {
        if (dataObject != null) {
            return new ScheduleTime(
                    dataObject.getStart(),
                    dataObject.getEnd(),
                    dataObject.isStartDisabled(),
                    dataObject.isEndDisabled()
            );
        }
        return null;
    }

    /**
     * Keeps the order and skips null elements; the list itself must be non-null.
     */
    public static RealmList asRealmObjectList (List<ScheduleTimeDataObject> dataObjectList) {
        RealmList realmObjectList = new RealmList();

        for (ScheduleTimeDataObject dataObject : dataObjectList) {
            if (dataObject != null)
                realmObjectList.add(ScheduleTimeDataObject.asRealmObject(dataObject));
        }

        return realmObjectList;
    }
}
