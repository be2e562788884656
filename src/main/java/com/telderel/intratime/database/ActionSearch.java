/*
 * Stores a single total-time figure twice, once as seconds and once as display text, in a Realm
 * object keyed by a UUID. Callers fill it through the setters after construction and read the
 * seconds back through getTotalSeconds. Nothing reads the text form back in this class.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_ActionSearchRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Total time of the clockings last fetched, in seconds and as text; each instance gets a random id.
 */
public class ActionSearch extends RealmObject implements com_telderel_intratime_database_ActionSearchRealmProxyInterface {

    @PrimaryKey
    public String id;
    public long totalTimeSeconds;
    public String totalTimeString;


    /* Class constructor */
    public ActionSearch() {
        // Each construction draws a new random key, so two instances never share a primary key.
        this.realmSet$id(UUID.randomUUID().toString());
        // 0 and empty text until a fetch fills them in.
        this.realmSet$totalTimeSeconds(0L);
        this.realmSet$totalTimeString("");
    }


    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(final String id) {
        this.id = id;
    }


    @Override
    public long realmGet$totalTimeSeconds() {
        return totalTimeSeconds;
    }

    @Override
    public void realmSet$totalTimeSeconds(final long totalTimeSeconds) {
        this.totalTimeSeconds = totalTimeSeconds;
    }


    @Override
    public String realmGet$totalTimeString() {
        return totalTimeString;
    }

    @Override
    public void realmSet$totalTimeString(final String totalTimeString) {
        this.totalTimeString = totalTimeString;
    }

    /**
     * The seconds and the text are set independently, and nothing here keeps them in step. A
     * caller that updates one must update the other.
     */
    public void setTotalTime(final long seconds) {
        this.realmSet$totalTimeSeconds(seconds);
    }

    public long getTotalSeconds() {
        return this.realmGet$totalTimeSeconds();
    }

    public void setTotalTimeText(final String text) {
        this.realmSet$totalTimeString(text);
    }
}
