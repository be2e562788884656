// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Document; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_telderel_intratime_database_DocumentRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$title();
    void realmSet$title(String title);
    Date realmGet$date();
    void realmSet$date(Date date);
    String realmGet$comment();
    void realmSet$comment(String comment);
    String realmGet$url();
    void realmSet$url(String url);
    int realmGet$type();
    void realmSet$type(int type);
    String realmGet$type_name();
    void realmSet$type_name(String type_name);
    String realmGet$mime_type();
    void realmSet$mime_type(String mime_type);
    int realmGet$signed();
    void realmSet$signed(int signed);
    Date realmGet$period();
    void realmSet$period(Date period);
}
