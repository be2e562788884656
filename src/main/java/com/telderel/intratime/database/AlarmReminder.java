package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.s0_2;

import java.util.Date;

/**
 * Reminder with a trigger time, an optional snooze time and a delivery time; every field is null
 * until set.
 */
public class AlarmReminder extends RealmObject implements s0_2 {

    public String uuid;
    private Date triggerTime;
    /**
     * Stays null unless the reminder has been snoozed.
     */
    private Date snoozeTime;
    private Date deliveredTime;
    private String message;


    /* Class constructor */
    public AlarmReminder() {}


    @Override
    public String a() {
        return this.uuid;
    }

    @Override
    public void b(final String uuid) {
        this.uuid = uuid;
    }


    @Override
    public Date l() {
        return this.triggerTime;
    }

    @Override
    public void i(final Date date) {
        this.triggerTime = date;
    }


    @Override
    public Date c1() {
        return this.snoozeTime;
    }

    @Override
    public void S0(final Date date) {
        this.snoozeTime = date;
    }


    @Override
    public Date W() {
        return this.deliveredTime;
    }

    @Override
    public void L(final Date date) {
        this.deliveredTime = date;
    }


    @Override
    public String v() {
        return this.message;
    }

    @Override
    public void y2(final String message) {
        this.message = message;
    }

}
