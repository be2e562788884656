// Stand-in for the accessor interface Realm's annotation processor generates for the model
// ActionSearch; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface com_telderel_intratime_database_ActionSearchRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    long realmGet$totalTimeSeconds();
    void realmSet$totalTimeSeconds(long totalTimeSeconds);
    String realmGet$totalTimeString();
    void realmSet$totalTimeString(String totalTimeString);
}
