/*
 * A Realm-stored alarm message holding a uuid, a trigger time, a delivered time, the message text
 * and a notification id, exposed only through the generated proxy accessors. The empty constructor
 * leaves every field null, so a caller must fill them through the realmSet$ methods.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_AlarmMessageRealmProxyInterface;

import java.util.Date;

public class AlarmMessage extends RealmObject implements com_telderel_intratime_database_AlarmMessageRealmProxyInterface {

    /**
     * Not annotated as a primary key, so Realm does not enforce that uuid values are unique.
     */
    public String uuid;
    private Date triggerTime;
    private Date deliveredTime;
    private String message;
    /**
     * Boxed Long, so it stays null until set, and callers that unbox it must check for null first.
     */
    private Long notificationId;


    /* Class constructor */
    public AlarmMessage() {}


    @Override
    public String realmGet$uuid() {
        return this.uuid;
    }

    @Override
    public void realmSet$uuid(final String uuid) {
        this.uuid = uuid;
    }


    @Override
    public Date realmGet$triggerTime() {
        return this.triggerTime;
    }

    @Override
    public void realmSet$triggerTime(final Date date) {
        this.triggerTime = date;
    }


    @Override
    public Date realmGet$deliveredTime() {
        return this.deliveredTime;
    }

    @Override
    public void realmSet$deliveredTime(final Date date) {
        this.deliveredTime = date;
    }


    @Override
    public String realmGet$message() {
        return this.message;
    }

    @Override
    public void realmSet$message(final String message) {
        this.message = message;
    }


    @Override
    public void realmSet$notificationId(final Long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public Long realmGet$notificationId() {
        return this.notificationId;
    }


}
