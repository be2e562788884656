package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.g1;

import java.util.Date;
import java.util.UUID;

/**
 * Server-returned copy of a clocking request, with the same JSON keys as ClockRequest but a
 * separate Realm type.
 */
@SuppressWarnings("unused")
public class CreatedClockRequest extends RealmObject implements g1 {
    @SerializedName("CLOCKING_REQUESTS_ID")
    private int request_id;
    public String localId;
    @SerializedName("CLOCKING_REQUESTS_TARGET_CLOCKING_ID")
    private int target_clocking_id;
    @SerializedName("CLOCKING_REQUESTS_AMEND_PROJECT_ID")
    private int amend_project_id;
    @SerializedName("CLOCKING_REQUESTS_AMEND_OPTION")
    private int amend_option;
    @SerializedName("CLOCKING_REQUESTS_USER_ID")
    private int user_id;
    @SerializedName("CLOCKING_REQUESTS_TYPE")
    private int request_type;
    @SerializedName("CLOCKING_REQUESTS_STATUS")
    private int status;
    @SerializedName("CLOCKING_REQUESTS_DT_START")
    private Date date_start;
    @SerializedName("CLOCKING_REQUESTS_DT_END")
    private Date date_end;
    @SerializedName("CLOCKING_REQUESTS_REVIEW_DATE")
    private Date review_date;
    @SerializedName("CLOCKING_REQUESTS_COMMENTS")
    private String message;
    @SerializedName("CLOCKING_REQUESTS_CREATED_AT")
    private Date created_at;
    @SerializedName("CLOCKING_REQUESTS_UPDATED_AT")
    private Date updated_at;
    @SerializedName("type")
    private Type type;
    private boolean isSync;

    /**
     * A local id is still generated here, even though the object normally comes from a server
     * response.
     */
    public CreatedClockRequest() {
        setLocalId(generateActionId());
        setSynced(false);
        setCreatedAt(new Date());
    }

    /**
     * Uses the "action" tag, for example "<uuid>-action-1700000000000", so ids stay distinct from
     * ClockRequest ids.
     */
    private static String generateActionId() {
        return String.format("%s-action-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }

    public int getRequestId() {
        return u();
    }

    public int getStatus() {
        return q();
    }

    @Override
    public int u() {
        return request_id;
    }

    @Override
    public String c() {
        return localId;
    }

    @Override
    public int H() {
        return target_clocking_id;
    }

    @Override
    public int C() {
        return amend_project_id;
    }

    @Override
    public int E() {
        return amend_option;
    }

    @Override
    public int p() {
        return user_id;
    }

    @Override
    public int A() {
        return request_type;
    }

    @Override
    public int q() {
        return status;
    }

    @Override
    public Date s() {
        return date_start;
    }

    @Override
    public Date D() {
        return date_end;
    }

    @Override
    public Date n() {
        return review_date;
    }

    @Override
    public String g() {
        return message;
    }

    @Override
    public Date i() {
        return created_at;
    }

    @Override
    public Date f() {
        return updated_at;
    }

    @Override
    public Type j() {
        return type;
    }

    @Override
    public boolean b() {
        return isSync;
    }

    public void setCreatedAt(Date createdAt) {
        this.created_at = createdAt;
    }

    public void setSynced(boolean synced) {
        this.isSync = synced;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * Prints the ClockRequest label, so log lines do not reveal which of the two types was logged.
     */
    @Override
    public String toString() {
        return "ClockRequest{" +
                "request_id=" + u() +
                ", localId='" + c() + '\'' +
                ", target_clocking_id=" + H() +
                ", amend_project_id=" + C() +
                ", amend_option=" + E() +
                ", user_id=" + p() +
                ", request_type=" + A() +
                ", status=" + q() +
                ", date_start=" + s() +
                ", date_end=" + D() +
                ", review_date=" + n() +
                ", message='" + g() + '\'' +
                ", created_at=" + i() +
                ", updated_at=" + f() +
                ", type=" + j() +
                ", isSync=" + b() +
                '}';
    }
}
