// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Project; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface com_telderel_intratime_database_ProjectRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer id);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$code();
    void realmSet$code(String code);
}
