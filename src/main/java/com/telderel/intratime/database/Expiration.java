package com.telderel.intratime.database;

import io.realm.A0_2;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm model pairing a token with its expiration date; neither field is checked or set by
 * default.
 */
public class Expiration extends RealmObject implements A0_2 {

    @PrimaryKey
    private String id;
    private Date updatedDate;


    public Expiration() { }


    // Setters & Getters
    @Override
    public void b(String id) {
        this.id = id;
    }

    @Override
    public String a() {
        return id;
    }


    @Override
    public void D2(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public Date l1() {
        return updatedDate;
    }
}
