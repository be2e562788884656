package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.q0_2;

import java.util.UUID;

/**
 * Records one search; each new instance gets a random uuid.
 */
public class ActionSearch extends RealmObject implements q0_2 {

    public String uuid;
    public long searchTimestamp;
    public String query;


    /* Class constructor */
    public ActionSearch() {
        this.b(UUID.randomUUID().toString());
        // Timestamp 0 and empty query mark a search that has not been filled in yet.
        this.l3(0L);
        this.x0("");
    }


    @Override
    public String a() {
        return uuid;
    }

    @Override
    public void b(final String uuid) {
        this.uuid = uuid;
    }


    @Override
    public long H2() {
        return searchTimestamp;
    }

    @Override
    public void l3(final long searchTimestamp) {
        this.searchTimestamp = searchTimestamp;
    }


    @Override
    public String Z0() {
        return query;
    }

    @Override
    public void x0(final String query) {
        this.query = query;
    }
}
