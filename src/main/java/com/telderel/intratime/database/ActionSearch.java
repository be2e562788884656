package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.q0_2;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Total time of the clockings last fetched, in seconds and as text; each instance gets a random id.
 */
public class ActionSearch extends RealmObject implements q0_2 {

    @PrimaryKey
    public String id;
    public long totalTimeSeconds;
    public String totalTimeString;


    /* Class constructor */
    public ActionSearch() {
        this.b(UUID.randomUUID().toString());
        // 0 and empty text until a fetch fills them in.
        this.l3(0L);
        this.x0("");
    }


    @Override
    public String a() {
        return id;
    }

    @Override
    public void b(final String id) {
        this.id = id;
    }


    @Override
    public long H2() {
        return totalTimeSeconds;
    }

    @Override
    public void l3(final long totalTimeSeconds) {
        this.totalTimeSeconds = totalTimeSeconds;
    }


    @Override
    public String Z0() {
        return totalTimeString;
    }

    @Override
    public void x0(final String totalTimeString) {
        this.totalTimeString = totalTimeString;
    }

    public void setTotalTime(final long seconds) {
        this.l3(seconds);
    }

    public long getTotalSeconds() {
        return this.H2();
    }

    public void setTotalTimeText(final String text) {
        this.x0(text);
    }
}
