/*
 * Gson model that maps each weekday key to a list of reminder items. A getter returns null when
 * its day was absent from the JSON. Otherwise it sorts the stored list in place by each item's
 * time string, ignoring case, and returns that same list. Because the list is sorted in place, the
 * order stays on this object, and any caller holding the list sees it sorted.
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReminderDays {

    @SerializedName("monday")
    private List<ReminderItem> monday;

    @SerializedName("tuesday")
    private List<ReminderItem> tuesday;

    @SerializedName("wednesday")
    private List<ReminderItem> wednesday;

    @SerializedName("thursday")
    private List<ReminderItem> thursday;

    @SerializedName("friday")
    private List<ReminderItem> friday;

    @SerializedName("saturday")
    private List<ReminderItem> saturday;

    @SerializedName("sunday")
    private List<ReminderItem> sunday;

    public List<ReminderItem> getMonday() {
        if (monday == null) {
            return null;
        }

        // The sort compares the time text, not clock values, so it matches time order only when
        // all times share a fixed-width form: "08:30" sorts before "17:00", but "9:00" sorts after
        // "17:00". An item with a null time throws NullPointerException here.
        Collections.sort(monday, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem reminderItem, ReminderItem t1) {
                // Collections.sort is stable, so items with equal times keep the order they had in
                // the JSON.
                return reminderItem.getTime().compareToIgnoreCase(t1.getTime());
            }
        });

        return monday;
    }

    public List<ReminderItem> getTuesday() {
        if (tuesday == null) {
            return null;
        }

        // Same in-place sort by time as the Monday list.
        Collections.sort(tuesday, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem reminderItem, ReminderItem t1) {
                return reminderItem.getTime().compareToIgnoreCase(t1.getTime());
            }
        });

        return tuesday;
    }

    public List<ReminderItem> getWednesday() {
        if (wednesday == null) {
            return null;
        }

        // Same in-place sort by time as the Monday list.
        Collections.sort(wednesday, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem reminderItem, ReminderItem t1) {
                return reminderItem.getTime().compareToIgnoreCase(t1.getTime());
            }
        });

        return wednesday;
    }

    public List<ReminderItem> getThursday() {
        if (thursday == null) {
            return null;
        }

        // Same in-place sort by time as the Monday list.
        Collections.sort(thursday, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem reminderItem, ReminderItem t1) {
                return reminderItem.getTime().compareToIgnoreCase(t1.getTime());
            }
        });

        return thursday;
    }

    public List<ReminderItem> getFriday() {
        if (friday == null) {
            return null;
        }

        // Same in-place sort by time as the Monday list.
        Collections.sort(friday, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem reminderItem, ReminderItem t1) {
                return reminderItem.getTime().compareToIgnoreCase(t1.getTime());
            }
        });

        return friday;
    }

    public List<ReminderItem> getSaturday() {
        if (saturday == null) {
            return null;
        }

        // Same in-place sort by time as the Monday list.
        Collections.sort(saturday, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem reminderItem, ReminderItem t1) {
                return reminderItem.getTime().compareToIgnoreCase(t1.getTime());
            }
        });

        return saturday;
    }

    public List<ReminderItem> getSunday() {
        if (sunday == null) {
            return null;
        }

        // Same in-place sort by time as the Monday list.
        Collections.sort(sunday, new Comparator<ReminderItem>() {
            @Override
            public int compare(ReminderItem reminderItem, ReminderItem t1) {
                return reminderItem.getTime().compareToIgnoreCase(t1.getTime());
            }
        });

        return sunday;
    }
}
