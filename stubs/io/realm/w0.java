// Stand-in for the accessor interface Realm's annotation processor generates for the model
// AlarmMessage; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface w0 {
    String a();
    Long E0();
    Date m();
    String g();
    Date v();
}
