package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.w0_2;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

/**
 * Realm model for a clock request created on the device; it stays marked unsynced until the sync
 * flag is set.
 */
public class CreatedClockRequest extends RealmObject implements w0_2 {

    @PrimaryKey
    public String localId;

    private int request_id;
    private int target_clocking_id;
    private int amend_project_id;
    private int amend_option;
    private int user_id;
    private int request_type;
    private int status;
    private Date date_start;
    private Date date_end;
    private Date review_date;
    private String message;
    private Date created_at;
    private Date updated_at;

    private Type type;
    private boolean isSync;


    public CreatedClockRequest() {
        // Each new instance gets a fresh local id, is marked unsynced and is stamped with the
        // current time as its creation date.
        d(generateLocalId());
        c(false);
        u(new Date());
    }


    // Default & Generators

    private static String generateLocalId() {
        return String.format("%s-action-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    // Setters & Getters

    @Override
    public String j() {
        return localId;
    }

    @Override
    public void d(String localId) {
        this.localId = localId;
    }


    @Override
    public boolean h() {
        return isSync;
    }

    @Override
    public void c(boolean isSync) {
        this.isSync = isSync;
    }


    @Override
    public int V() {
        return request_id;
    }

    @Override
    public void U(int request_id) {
        this.request_id = request_id;
    }


    @Override
    public int q0() {
        return target_clocking_id;
    }

    @Override
    public void T(int target_clocking_id) {
        this.target_clocking_id = target_clocking_id;
    }


    @Override
    public int g0() {
        return amend_project_id;
    }

    @Override
    public void p0(int amend_project_id) {
        this.amend_project_id = amend_project_id;
    }


    @Override
    public int j0() {
        return amend_option;
    }

    @Override
    public void i0(int amend_option) {
        this.amend_option = amend_option;
    }


    @Override
    public int H() {
        return user_id;
    }

    @Override
    public void c0(int user_id) {
        this.user_id = user_id;
    }


    @Override
    public int d0() {
        return request_type;
    }

    @Override
    public void Q(int request_type) {
        this.request_type = request_type;
    }


    @Override
    public int q() {
        return status;
    }

    @Override
    public void A(int status) {
        this.status = status;
    }


    @Override
    public Date O() {
        return date_start;
    }

    @Override
    public void I(Date date_start) {
        this.date_start = date_start;
    }


    @Override
    public Date h0() {
        return date_end;
    }

    @Override
    public void G(Date date_end) {
        this.date_end = date_end;
    }


    @Override
    public Date D() {
        return review_date;
    }

    @Override
    public void R(Date review_date) {
        this.review_date = review_date;
    }


    @Override
    public String o() {
        return message;
    }

    @Override
    public void w(String message) {
        this.message = message;
    }


    @Override
    public Date t() {
        return created_at;
    }

    @Override
    public void u(Date created_at) {
        this.created_at = created_at;
    }


    @Override
    public Date n() {
        return updated_at;
    }

    @Override
    public void r(Date updated_at) {
        this.updated_at = updated_at;
    }


    @Override
    public Type g() {
        return type;
    }

    @Override
    public void X(Type type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "ClockRequest{" +
                "request_id=" + V() +
                ", localId='" + j() + '\'' +
                ", target_clocking_id=" + q0() +
                ", amend_project_id=" + g0() +
                ", amend_option=" + j0() +
                ", user_id=" + H() +
                ", request_type=" + d0() +
                ", status=" + q() +
                ", date_start=" + O() +
                ", date_end=" + h0() +
                ", review_date=" + D() +
                ", message='" + o() + '\'' +
                ", created_at=" + t() +
                ", updated_at=" + n() +
                ", type=" + g() +
                ", isSync=" + h() +
                '}';
    }
}
