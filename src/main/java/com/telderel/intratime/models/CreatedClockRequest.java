/*
 * Models a clocking request as the server returns it after creation, received inside
 * ClockResponse. Its fields and JSON keys match ClockRequest's, but the object exposes only
 * getRequestId and getStatus and can set only localId, isSync and created_at locally. The
 * constructor runs for Realm and for Gson deserialization alike, so each instance starts with a
 * fresh local id, unsynced and stamped with the current time. Gson then overwrites any field
 * present in the JSON. toString reads every field through the realmGet$ accessors.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_models_CreatedClockRequestRealmProxyInterface;

import java.util.Date;
import java.util.UUID;

@SuppressWarnings("unused")
public class CreatedClockRequest extends RealmObject implements com_telderel_intratime_models_CreatedClockRequestRealmProxyInterface {
    @SerializedName("CLOCKING_REQUESTS_ID")
    private int request_id;
    /**
     * Not in the JSON, so Gson leaves the id made by generateActionId in place unless the payload
     * has a "localId" key.
     */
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
    /**
     * Not mapped from JSON; it starts false and changes only through setSynced.
     */
    private boolean isSync;

    /**
     * created_at set here stays only if the JSON has no CLOCKING_REQUESTS_CREATED_AT.
     */
    public CreatedClockRequest() {
        setLocalId(generateActionId());
        setSynced(false);
        setCreatedAt(new Date());
    }

    /**
     * Same shape as ClockRequest's local ids, but with "-action-" in the middle: "<random
     * UUID>-action-<epoch millis>".
     */
    private static String generateActionId() {
        return String.format("%s-action-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }

    public int getRequestId() {
        return realmGet$request_id();
    }

    public int getStatus() {
        return realmGet$status();
    }

    @Override
    public int realmGet$request_id() {
        return request_id;
    }

    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public int realmGet$target_clocking_id() {
        return target_clocking_id;
    }

    @Override
    public int realmGet$amend_project_id() {
        return amend_project_id;
    }

    @Override
    public int realmGet$amend_option() {
        return amend_option;
    }

    @Override
    public int realmGet$user_id() {
        return user_id;
    }

    @Override
    public int realmGet$request_type() {
        return request_type;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public Date realmGet$date_start() {
        return date_start;
    }

    @Override
    public Date realmGet$date_end() {
        return date_end;
    }

    @Override
    public Date realmGet$review_date() {
        return review_date;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public Date realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public Type realmGet$type() {
        return type;
    }

    @Override
    public boolean realmGet$isSync() {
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
     * Prints the same field list as ClockRequest.toString, without actionLocalId, since this class
     * has no such field.
     */
    @Override
    public String toString() {
        return "ClockRequest{" +
                "request_id=" + realmGet$request_id() +
                ", localId='" + realmGet$localId() + '\'' +
                ", target_clocking_id=" + realmGet$target_clocking_id() +
                ", amend_project_id=" + realmGet$amend_project_id() +
                ", amend_option=" + realmGet$amend_option() +
                ", user_id=" + realmGet$user_id() +
                ", request_type=" + realmGet$request_type() +
                ", status=" + realmGet$status() +
                ", date_start=" + realmGet$date_start() +
                ", date_end=" + realmGet$date_end() +
                ", review_date=" + realmGet$review_date() +
                ", message='" + realmGet$message() + '\'' +
                ", created_at=" + realmGet$created_at() +
                ", updated_at=" + realmGet$updated_at() +
                ", type=" + realmGet$type() +
                ", isSync=" + realmGet$isSync() +
                '}';
    }
}
