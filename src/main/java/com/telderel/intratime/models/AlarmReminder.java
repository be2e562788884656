/*
 * Stores a reminder for a named action at a given date in Realm, together with a previous date and
 * the time it was shown. The primary key joins the date, to the second, with the hash of the
 * action text, so one action at the same second always maps to the same key. shownDate starts null
 * and is set only through updateShownDate or setShownDate.
 */
package com.telderel.intratime.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_AlarmReminderRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmReminder extends RealmObject implements com_telderel_intratime_models_AlarmReminderRealmProxyInterface {
    @PrimaryKey
    public String id;
    private Date date;
    private String action;
    private Date datePrev;
    private Date shownDate;

    public AlarmReminder() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * date and action must be non-null, because format and hashCode are called on them. datePrev
     * may be null and is stored as given.
     */
    public AlarmReminder(Date date, String action, Date datePrev) {
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The id is the date formatted as 14 digits, then "_", then action.hashCode(). The hash is
        // negative for some strings, so a "-" can follow the underscore. The timestamp uses the
        // device's default time zone.
        this.setId(
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date) +
                        "_" +
                        action.hashCode()
        );
        this.setDate(date);
        this.setAction(action);
        this.setDatePrev(datePrev);
        this.setShownDate(null);
    }

    public void updateShownDate(Date shownDate) {
        this.setShownDate(shownDate);
    }

    public String getId() {
        return this.realmGet$id();
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return this.realmGet$date();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAction() {
        return this.realmGet$action();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Date getDatePrev() {
        return this.realmGet$datePrev();
    }

    public void setDatePrev(Date datePrev) {
        this.datePrev = datePrev;
    }

    public void setShownDate(Date shownDate) {
        this.shownDate = shownDate;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public Date realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$action() {
        return this.action;
    }

    @Override
    public Date realmGet$datePrev() {
        return this.datePrev;
    }

    @Override
    public Date realmGet$shownDate() {
        return this.shownDate;
    }
}
