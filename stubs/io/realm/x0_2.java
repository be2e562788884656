// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Document; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface x0_2 {
    String a();
    void b(String id);
    String C2();
    void s1(String title);
    Date l();
    void i(Date date);
    String s();
    void B(String comment);
    String t0();
    void o2(String url);
    int g();
    void n2(int type);
    String K1();
    void T0(String type_name);
    String n1();
    void j2(String mime_type);
    int t2();
    void i3(int signed);
    Date B0();
    void D1(Date period);
}
