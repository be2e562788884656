// Stand-in for the accessor interface Realm's annotation processor generates for the model
// ExpenseRecord; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;

public interface z0_2 {
    String a();
    void b(String id);
    String j();
    void d(String localId);
    int v();
    void f0(int recordType);
    Date E();
    void s0(Date createDate);
    String s();
    void B(String address);
    String k();
    void f(String location);
    double N();
    void r0(double latitude);
    double l0();
    void m0(double longitude);
    int b0();
    void K(int projectId);
    String x();
    void C(String projectName);
    int U0();
    void u2(int conceptId);
    String v0();
    void B2(String conceptName);
    int E2();
    void M1(int clientId);
    String q3();
    void V2(String clientName);
    String Q1();
    void s3(String tag);
    String v1();
    void F2(String amountText);
    String x2();
    void v3(String notes);
    String p();
    void z(String versionName);
    int q();
    void A(int status);
    boolean h();
    void c(boolean isSync);
}
