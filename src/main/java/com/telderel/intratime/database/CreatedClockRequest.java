package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.w0_2;

import java.util.Date;
import java.util.UUID;

/**
 * Realm model for a clock request created on the device; it stays marked unsynced until the sync
 * flag is set.
 */
public class CreatedClockRequest extends RealmObject implements w0_2 {

    public String localId;

    private int requestId;
    private int targetClockingId;
    private int amendProjectId;
    private int amendOption;
    private int userId;
    private int requestType;
    private int status;
    private Date dateStart;
    private Date dateEnd;
    private Date reviewDate;
    private String message;
    private Date createdAt;
    private Date updatedAt;

    private Type type;
    private boolean sync;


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
        return sync;
    }

    @Override
    public void c(boolean sync) {
        this.sync = sync;
    }


    @Override
    public int V() {
        return requestId;
    }

    @Override
    public void U(int requestId) {
        this.requestId = requestId;
    }


    @Override
    public int q0() {
        return targetClockingId;
    }

    @Override
    public void T(int targetClockingId) {
        this.targetClockingId = targetClockingId;
    }


    @Override
    public int g0() {
        return amendProjectId;
    }

    @Override
    public void p0(int amendProjectId) {
        this.amendProjectId = amendProjectId;
    }


    @Override
    public int j0() {
        return amendOption;
    }

    @Override
    public void i0(int amendOption) {
        this.amendOption = amendOption;
    }


    @Override
    public int H() {
        return userId;
    }

    @Override
    public void c0(int userId) {
        this.userId = userId;
    }


    @Override
    public int d0() {
        return requestType;
    }

    @Override
    public void Q(int requestType) {
        this.requestType = requestType;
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
        return dateStart;
    }

    @Override
    public void I(Date dateStart) {
        this.dateStart = dateStart;
    }


    @Override
    public Date h0() {
        return dateEnd;
    }

    @Override
    public void G(Date dateEnd) {
        this.dateEnd = dateEnd;
    }


    @Override
    public Date D() {
        return reviewDate;
    }

    @Override
    public void R(Date reviewDate) {
        this.reviewDate = reviewDate;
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
        return createdAt;
    }

    @Override
    public void u(Date createdAt) {
        this.createdAt = createdAt;
    }


    @Override
    public Date n() {
        return updatedAt;
    }

    @Override
    public void r(Date updatedAt) {
        this.updatedAt = updatedAt;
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
