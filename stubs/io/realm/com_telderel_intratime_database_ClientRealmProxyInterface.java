// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Client; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import com.telderel.intratime.database.Project;

public interface com_telderel_intratime_database_ClientRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer id);
    String realmGet$company();
    void realmSet$company(String company);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$country();
    void realmSet$country(String country);
    String realmGet$region();
    void realmSet$region(String region);
    String realmGet$city();
    void realmSet$city(String city);
    String realmGet$address();
    void realmSet$address(String address);
    String realmGet$zipCode();
    void realmSet$zipCode(String zipCode);
    String realmGet$coordinates();
    void realmSet$coordinates(String coordinates);
    RealmList<Project> realmGet$projects();
    void realmSet$projects(RealmList<Project> projects);
}
