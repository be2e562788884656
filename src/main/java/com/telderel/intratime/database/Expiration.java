/*
 * Realm model pairing a string primary key with an updated date; the no-argument constructor
 * leaves both null, and the realmSet$ and realmGet$ accessors are the only code here that sets or
 * reads them.
 */
package com.telderel.intratime.database;

import io.realm.com_telderel_intratime_database_ExpirationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Expiration extends RealmObject implements com_telderel_intratime_database_ExpirationRealmProxyInterface {

    @PrimaryKey
    private String id;
    private Date updatedDate;


    public Expiration() { }


    // Setters & Getters
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$id() {
        return id;
    }


    @Override
    public void realmSet$updatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public Date realmGet$updatedDate() {
        return updatedDate;
    }
}
