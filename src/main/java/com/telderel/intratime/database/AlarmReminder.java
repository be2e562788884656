/*
 * A Realm-stored alarm reminder holding a uuid, a trigger time, a snooze time, a delivered time
 * and the message text, with no behaviour beyond the proxy accessors. The empty constructor leaves
 * every field null, and uuid carries no primary-key annotation, so Realm does not enforce that it
 * is unique.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_AlarmReminderRealmProxyInterface;

import java.util.Date;

public class AlarmReminder extends RealmObject implements com_telderel_intratime_database_AlarmReminderRealmProxyInterface {

    public String uuid;
    private Date triggerTime;
    /**
     * A separate field from triggerTime, so snoozing can record a new time without overwriting the
     * original trigger.
     */
    private Date snoozeTime;
    private Date deliveredTime;
    private String message;


    /* Class constructor */
    public AlarmReminder() {}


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
    public Date realmGet$snoozeTime() {
        return this.snoozeTime;
    }

    @Override
    public void realmSet$snoozeTime(final Date date) {
        this.snoozeTime = date;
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

}
