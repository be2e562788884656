/*
 * Stores one start/end pair of "hour:minute" strings with two disabled flags as a Realm object
 * keyed by its own values. It also converts single pairs, or lists of them, into network data
 * objects.
 */
package com.telderel.intratime.database;

import com.telderel.intratime.network.objects.new_api.ScheduleTimeDataObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The key joins start, end and both disabled flags; two times with the same values get the same key.
 */
public class ScheduleTime extends RealmObject {
    @PrimaryKey
    private String id;
    String start;
    String end;
    int start_disabled;
    int end_disabled;

    public static List toDataObjects(List<ScheduleTime> scheduleTimes) {
        // An empty input gives an empty list; a null element becomes a null entry, because
        // toDataObject returns null for it.
        List dataObjects = new ArrayList();
        for (ScheduleTime scheduleTime : scheduleTimes) {
            dataObjects.add(toDataObject(scheduleTime));
        }
        return dataObjects;
    }

    /**
     * Both disabled ints become booleans; only the value 1 counts as true.
     */
    public static ScheduleTimeDataObject toDataObject(ScheduleTime scheduleTime) {
        if (scheduleTime != null) {
            return new ScheduleTimeDataObject(
                    scheduleTime.getStart(), scheduleTime.getEnd(),
                    scheduleTime.isStartDisabled(), scheduleTime.isEndDisabled());
        }
        return null;
    }

    /**
     * Leaves id and all fields unset; only the four-argument constructor sets the key.
     */
    public ScheduleTime() {
    }

    public ScheduleTime(String start, String end, int start_disabled, int end_disabled) {
        // The key is built from the parameters: for example, "08:00", "12:00", 0 and 1 give
        // "08:0012:0001".
        id  = buildKey(start, end, start_disabled, end_disabled);
        this.start = start;
        this.end = end;
        this.start_disabled = start_disabled;
        this.end_disabled = end_disabled;
    }

    private static String buildKey(String start, String end, int start_disabled, int end_disabled) {
        // String concatenation places the four values back to back with no separator.
        return start + end + start_disabled + end_disabled;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public boolean isStartDisabled() {
        return start_disabled == 1;
    }

    public boolean isEndDisabled() {
        return end_disabled == 1;
    }
}
