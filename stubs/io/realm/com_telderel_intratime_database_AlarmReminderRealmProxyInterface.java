// Stand-in for the accessor interface Realm's annotation processor generates for the model
// AlarmReminder; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_telderel_intratime_database_AlarmReminderRealmProxyInterface {
    String realmGet$uuid();
    void realmSet$uuid(String uuid);
    Date realmGet$triggerTime();
    void realmSet$triggerTime(Date date);
    Date realmGet$snoozeTime();
    void realmSet$snoozeTime(Date date);
    Date realmGet$deliveredTime();
    void realmSet$deliveredTime(Date date);
    String realmGet$message();
    void realmSet$message(String message);
}
