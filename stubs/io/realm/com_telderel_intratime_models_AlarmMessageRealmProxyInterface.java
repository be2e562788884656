// Stand-in for the accessor interface Realm's annotation processor generates for the model
// AlarmMessage; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface com_telderel_intratime_models_AlarmMessageRealmProxyInterface {
    String realmGet$id();
    Long realmGet$messageId();
    Date realmGet$date();
    String realmGet$message();
    Date realmGet$shownDate();
}
