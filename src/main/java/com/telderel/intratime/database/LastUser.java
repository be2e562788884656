package com.telderel.intratime.database;

import io.realm.B0_2;
import io.realm.RealmObject;

/**
 * Realm model holding just a username, filled only through the constructor or M.
 */
public class LastUser extends RealmObject implements B0_2 {

    private String username;


    public LastUser() { }

    public LastUser(String username) {
        M(username);
    }


    // Model Helper Methods

    public String getUsername() {
        return S();
    }


    // Setters & Getters

    @Override
    public void M(String username) {
        this.username = username;
    }

    @Override
    public String S() {
        return username;
    }
}
