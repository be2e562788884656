// Stand-in for the accessor interface Realm's annotation processor generates for the model
// AlarmReminder; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_telderel_intratime_models_AlarmReminderRealmProxyInterface {
    String realmGet$id();
    Date realmGet$date();
    String realmGet$action();
    Date realmGet$datePrev();
    Date realmGet$shownDate();
}
