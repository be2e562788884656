/*
 * Realm-persisted record pairing a String id with the date it was last updated; the version 15
 * migration step creates its table, with id as the primary key. The getter reads through the
 * realmGet$ accessor, so a managed proxy can supply the stored value instead of the plain field.
 */
package com.telderel.intratime.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_ExpirationRealmProxyInterface;

import java.util.Date;

public class Expiration extends RealmObject implements com_telderel_intratime_models_ExpirationRealmProxyInterface {
    private String id;
    private Date updatedDate;
    /**
     * Static, so it is not one of the persisted fields; it is a shared name constant.
     */
    public static String NOTIFICATIONS = "notifications";

    public Expiration() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Runs the no-argument constructor first, then fills both fields through the setters, which
     * write the plain fields directly.
     */
    public Expiration(String id, Date updatedDate) {
        this();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(id);
        setUpdatedDate(updatedDate);
    }

    public Date getUpdatedDate() {
        return realmGet$updatedDate();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public Date realmGet$updatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
