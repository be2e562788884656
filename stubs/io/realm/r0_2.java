// Stand-in for the accessor interface Realm's annotation processor generates for the model
// AlarmMessage; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface r0_2 {
    String a();
    void b(String uuid);
    Date l();
    void i(Date date);
    Date W();
    void L(Date date);
    String o();
    void w(String message);
    void t3(Long notificationId);
    Long j3();
}
