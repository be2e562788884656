// Stand-in for the accessor interface Realm's annotation processor generates for the model
// AlarmReminder; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface s0_2 {
    String a();
    void b(String uuid);
    Date l();
    void i(Date date);
    Date c1();
    void S0(Date date);
    Date W();
    void L(Date date);
    String v();
    void y2(String message);
}
