package com.telderel.intratime.database;

import io.realm.com_telderel_intratime_database_LastUserRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model holding just a username, filled only through the constructor or realmSet$userId.
 */
public class LastUser extends RealmObject implements com_telderel_intratime_database_LastUserRealmProxyInterface {

    @PrimaryKey
    private String userId;


    public LastUser() { }

    public LastUser(String userId) {
        realmSet$userId(userId);
    }


    // Model Helper Methods

    public String getUsername() {
        return realmGet$userId();
    }


    // Setters & Getters

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }
}
