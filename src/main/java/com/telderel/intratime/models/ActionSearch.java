/*
 * Holds a total time in a Realm object, both as seconds and as display text. The constructor gives
 * each instance a random UUID id and starts the totals at 0 and an empty string. A fresh object
 * therefore reads as zero time until setTotalTimeSeconds and setTotalTimeString change it.
 */
package com.telderel.intratime.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_ActionSearchRealmProxyInterface;

import java.util.UUID;

public class ActionSearch extends RealmObject implements com_telderel_intratime_models_ActionSearchRealmProxyInterface {

    /**
     * The fields are public and written by the setters. Their values are read back only through
     * the realmGet$ accessors below.
     */
    public String id;
    public long totalTimeSeconds;
    public String totalTimeString;

    public ActionSearch() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setId(UUID.randomUUID().toString());
        this.setTotalTimeSeconds(0);
        this.setTotalTimeString("");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalTimeSeconds(long totalTimeSeconds) {
        this.totalTimeSeconds = totalTimeSeconds;
    }

    public void setTotalTimeString(String totalTimeString) {
        this.totalTimeString = totalTimeString;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$totalTimeString() {
        return this.totalTimeString;
    }

    @Override
    public long realmGet$totalTimeSeconds() {
        return this.totalTimeSeconds;
    }
}
