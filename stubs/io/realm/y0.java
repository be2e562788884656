// Stand-in for the accessor interface Realm's annotation processor generates for the model
// AlarmReminder; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface y0 {
    String a();
    Date m();
    String k();
    Date U();
    Date v();
}
