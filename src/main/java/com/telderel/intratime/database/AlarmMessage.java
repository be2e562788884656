package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.r0_2;

import java.util.Date;

/**
 * Holds a scheduled notification message; all fields start null because the constructor sets
 * nothing.
 */
public class AlarmMessage extends RealmObject implements r0_2 {

    public String uuid;
    private Date triggerTime;
    private Date deliveredTime;
    private String message;
    /**
     * Boxed so a missing notification id can be stored as null.
     */
    private Long notificationId;


    /* Class constructor */
    public AlarmMessage() {}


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
    public Date W() {
        return this.deliveredTime;
    }

    @Override
    public void L(final Date date) {
        this.deliveredTime = date;
    }


    @Override
    public String o() {
        return this.message;
    }

    @Override
    public void w(final String message) {
        this.message = message;
    }


    @Override
    public void t3(final Long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public Long j3() {
        return this.notificationId;
    }


}
