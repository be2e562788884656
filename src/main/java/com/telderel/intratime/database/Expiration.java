package com.telderel.intratime.database;

import io.realm.A0_2;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Realm model pairing a token with its expiration date; neither field is checked or set by
 * default.
 */
public class Expiration extends RealmObject implements A0_2 {

    private String token;
    private Date expirationDate;


    public Expiration() { }


    // Setters & Getters
    @Override
    public void b(String token) {
        this.token = token;
    }

    @Override
    public String a() {
        return token;
    }


    @Override
    public void D2(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public Date l1() {
        return expirationDate;
    }
}
