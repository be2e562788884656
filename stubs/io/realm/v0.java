// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Company; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface v0 {
    String N2();
    void h3(String id);
    String m();
    void e(String name);
    String a0();
    void J(String taxId);
    String e0();
    void o0(String address);
    String P();
    void Y(String phone);
    String b2();
    void J1(String email);
    String k();
    void f(String website);
    Integer K0();
    void W2(Integer countryId);
    String Z();
    void n0(String city);
    Integer J0();
    void z0(Integer zoneId);
    String h2();
    void P0(String logo);
    Integer I2();
    void P1(Integer level);
    String B1();
    void C0(String note);
}
