// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Client; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import com.telderel.intratime.database.Project;

public interface t0_2 {
    Integer a();
    void y(Integer id);
    String k0();
    void a3(String company);
    String m();
    void e(String name);
    String e0();
    void o0(String country);
    String g2();
    void Q2(String region);
    String P();
    void Y(String city);
    String a0();
    void J(String address);
    String R1();
    void f2(String zipCode);
    String k();
    void f(String coordinates);
    RealmList<Project> v2();
    void D0(RealmList<Project> projects);
}
