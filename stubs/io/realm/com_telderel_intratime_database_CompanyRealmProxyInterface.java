// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Company; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface com_telderel_intratime_database_CompanyRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$taxId();
    void realmSet$taxId(String taxId);
    String realmGet$address();
    void realmSet$address(String address);
    String realmGet$phone();
    void realmSet$phone(String phone);
    String realmGet$email();
    void realmSet$email(String email);
    String realmGet$website();
    void realmSet$website(String website);
    Integer realmGet$countryId();
    void realmSet$countryId(Integer countryId);
    String realmGet$city();
    void realmSet$city(String city);
    Integer realmGet$zoneId();
    void realmSet$zoneId(Integer zoneId);
    String realmGet$logo();
    void realmSet$logo(String logo);
    Integer realmGet$level();
    void realmSet$level(Integer level);
    String realmGet$note();
    void realmSet$note(String note);
}
