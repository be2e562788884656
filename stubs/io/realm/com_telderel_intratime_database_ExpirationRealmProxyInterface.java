// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Expiration; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_telderel_intratime_database_ExpirationRealmProxyInterface {
    void realmSet$id(String id);
    String realmGet$id();
    void realmSet$updatedDate(Date updatedDate);
    Date realmGet$updatedDate();
}
