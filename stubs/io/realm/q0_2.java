// Stand-in for the accessor interface Realm's annotation processor generates for the model
// ActionSearch; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface q0_2 {
    String a();
    void b(String id);
    long H2();
    void l3(long totalTimeSeconds);
    String Z0();
    void x0(String totalTimeString);
}
