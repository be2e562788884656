// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Expiration; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface A0_2 {
    void b(String id);
    String a();
    void D2(Date updatedDate);
    Date l1();
}
