// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Project; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface C0_2 {
    Integer a();
    void y(Integer id);
    String x();
    void C(String name);
    String y0();
    void H0(String code);
}
