package com.telderel.intratime.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.y0;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A stored reminder for an action at a time; the id combines the time and the action text.
 */
public class AlarmReminder extends RealmObject implements y0 {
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

    public AlarmReminder(Date date, String action, Date datePrev) {
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Example: a date formatted as "20240102030405" gives "20240102030405_" plus the hash of
        // action; a null date or action throws here.
        this.setId(
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date) +
                        "_" +
                        action.hashCode()
        );
        this.setDate(date);
        this.setAction(action);
        this.setDatePrev(datePrev);
        // Starts unshown; updateShownDate records when it was displayed.
        this.setShownDate(null);
    }

    public void updateShownDate(Date shownDate) {
        this.setShownDate(shownDate);
    }

    public String getId() {
        return this.a();
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return this.m();
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAction() {
        return this.k();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Date getDatePrev() {
        return this.U();
    }

    public void setDatePrev(Date datePrev) {
        this.datePrev = datePrev;
    }

    public void setShownDate(Date shownDate) {
        this.shownDate = shownDate;
    }

    @Override
    public String a() {
        return this.id;
    }

    @Override
    public Date m() {
        return this.date;
    }

    @Override
    public String k() {
        return this.action;
    }

    @Override
    public Date U() {
        return this.datePrev;
    }

    @Override
    public Date v() {
        return this.shownDate;
    }
}
