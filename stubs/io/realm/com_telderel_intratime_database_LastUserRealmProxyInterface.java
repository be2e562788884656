// Stand-in for the accessor interface Realm's annotation processor generates for the model
// LastUser; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface com_telderel_intratime_database_LastUserRealmProxyInterface {
    void realmSet$userId(String userId);
    String realmGet$userId();
}
