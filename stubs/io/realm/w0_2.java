// Stand-in for the accessor interface Realm's annotation processor generates for the model
// CreatedClockRequest; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;

import java.util.Date;
import com.telderel.intratime.database.Type;

public interface w0_2 {
    String j();
    void d(String localId);
    boolean h();
    void c(boolean isSync);
    int V();
    void U(int request_id);
    int q0();
    void T(int target_clocking_id);
    int g0();
    void p0(int amend_project_id);
    int j0();
    void i0(int amend_option);
    int H();
    void c0(int user_id);
    int d0();
    void Q(int request_type);
    int q();
    void A(int status);
    Date O();
    void I(Date date_start);
    Date h0();
    void G(Date date_end);
    Date D();
    void R(Date review_date);
    String o();
    void w(String message);
    Date t();
    void u(Date created_at);
    Date n();
    void r(Date updated_at);
    Type g();
    void X(Type type);
}
