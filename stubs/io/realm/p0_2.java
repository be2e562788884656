// Stand-in for the accessor interface Realm's annotation processor generates for the model
// Action; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;
import com.telderel.intratime.database.Client;
import com.telderel.intratime.database.Project;

public interface p0_2 {
    String a();
    void b(String id);
    Client t1();
    void r3(Client client);
    Boolean q1();
    void X2(Boolean isLocal);
    boolean h();
    void c(boolean isSync);
    int v();
    double l0();
    void f0(int action);
    double N();
    void r0(double latitude);
    void m0(double longitude);
    String j();
    void d(String localId);
    float d3();
    void w2(float accuracy);
    Date E();
    String k();
    void f(String location);
    Project r2();
    void o1(Project projectModel);
    String s();
    void B(String note);
    void s0(Date createDate);
    String x();
    void C(String projectName);
    int b0();
    void K(int projectId);
    int U2();
    void e3(int telecommuting);
    String p();
    void z(String versionName);
}
