package com.telderel.intratime.database;

import io.realm.B0_2;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model holding just a username, filled only through the constructor or M.
 */
public class LastUser extends RealmObject implements B0_2 {

    @PrimaryKey
    private String userId;


    public LastUser() { }

    public LastUser(String userId) {
        M(userId);
    }


    // Model Helper Methods

    public String getUsername() {
        return S();
    }


    // Setters & Getters

    @Override
    public void M(String userId) {
        this.userId = userId;
    }

    @Override
    public String S() {
        return userId;
    }
}
