// Stand-in for the accessor interface Realm's annotation processor generates for the model
// ClockRequest; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;
import com.telderel.intratime.database.Type;

public interface u0_2 {
    void U(int request_id);
    void T(int target_clocking_id);
    void U1(int amend_client_id);
    int Y0();
    void p0(int amend_project_id);
    void i0(int amend_option);
    void c0(int user_id);
    int H();
    void Q(int request_type);
    void A(int status);
    void I(Date date_start);
    void G(Date date_end);
    void R(Date review_date);
    void d(String localId);
    void u(Date created_at);
    void r(Date updated_at);
    void z(String versionName);
    void M2(boolean allDay);
    void p2(long totalTimeInSeconds);
    void w(String message);
    void X(Type type);
    void c(boolean isSync);
    void f3(String actionLocalId);
    void L2(String file);
    int V();
    int q0();
    int g0();
    int j0();
    int d0();
    int q();
    Date O();
    Date h0();
    Date D();
    String j();
    Date t();
    Date n();
    String p();
    long N0();
    Type g();
    boolean h();
    String o();
    String X0();
    String O0();
    boolean w1();
}
