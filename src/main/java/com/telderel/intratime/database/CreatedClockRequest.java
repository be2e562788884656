/*
 * Realm model for a clock request built on the device. The no-argument constructor fills the
 * primary key, sets the sync flag to false and stamps the creation time. Every other field is set
 * later through the realmSet$ accessors, with ints starting at 0 and dates, message and type
 * starting null. toString then reads all sixteen fields back through the same accessors.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_CreatedClockRequestRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

public class CreatedClockRequest extends RealmObject implements com_telderel_intratime_database_CreatedClockRequestRealmProxyInterface {

    /**
     * Public, yet this class still reads and writes it through realmGet$localId and
     * realmSet$localId; its value comes from generateLocalId unless the setter replaces it.
     */
    @PrimaryKey
    public String localId;

    /**
     * The int fields have no null state, so an unset id or status reads as 0.
     */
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

    /**
     * Holds a Type value that nothing in this class sets, so it stays null until realmSet$type is
     * called.
     */
    private Type type;
    /**
     * Starts false in the constructor; nothing here sets it to true, which is left to callers of
     * realmSet$isSync.
     */
    private boolean isSync;


    public CreatedClockRequest() {
        // A fresh key is generated for each instance, so each new request gets its own primary key
        // before it is stored.
        realmSet$localId(generateLocalId());
        realmSet$isSync(false);
        // created_at is the moment the object is constructed, not when it is written to Realm;
        // updated_at and review_date stay null.
        realmSet$created_at(new Date());
    }


    // Default & Generators

    private static String generateLocalId() {
        // The key is a random UUID, the literal "-action-", then the current time in epoch
        // milliseconds: 36 UUID characters plus 8 plus a 13-digit count gives a 57-character key.
        return String.format("%s-action-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    // Setters & Getters

    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }


    @Override
    public boolean realmGet$isSync() {
        return isSync;
    }

    @Override
    public void realmSet$isSync(boolean isSync) {
        this.isSync = isSync;
    }


    @Override
    public int realmGet$request_id() {
        return request_id;
    }

    @Override
    public void realmSet$request_id(int request_id) {
        this.request_id = request_id;
    }


    @Override
    public int realmGet$target_clocking_id() {
        return target_clocking_id;
    }

    @Override
    public void realmSet$target_clocking_id(int target_clocking_id) {
        this.target_clocking_id = target_clocking_id;
    }


    @Override
    public int realmGet$amend_project_id() {
        return amend_project_id;
    }

    @Override
    public void realmSet$amend_project_id(int amend_project_id) {
        this.amend_project_id = amend_project_id;
    }


    @Override
    public int realmGet$amend_option() {
        return amend_option;
    }

    @Override
    public void realmSet$amend_option(int amend_option) {
        this.amend_option = amend_option;
    }


    @Override
    public int realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$user_id(int user_id) {
        this.user_id = user_id;
    }


    @Override
    public int realmGet$request_type() {
        return request_type;
    }

    @Override
    public void realmSet$request_type(int request_type) {
        this.request_type = request_type;
    }


    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }


    @Override
    public Date realmGet$date_start() {
        return date_start;
    }

    @Override
    public void realmSet$date_start(Date date_start) {
        this.date_start = date_start;
    }


    @Override
    public Date realmGet$date_end() {
        return date_end;
    }

    @Override
    public void realmSet$date_end(Date date_end) {
        this.date_end = date_end;
    }


    @Override
    public Date realmGet$review_date() {
        return review_date;
    }

    @Override
    public void realmSet$review_date(Date review_date) {
        this.review_date = review_date;
    }


    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }


    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public void realmSet$created_at(Date created_at) {
        this.created_at = created_at;
    }


    @Override
    public Date realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public void realmSet$updated_at(Date updated_at) {
        this.updated_at = updated_at;
    }


    @Override
    public Type realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(Type type) {
        this.type = type;
    }


    @Override
    public String toString() {
        // Labelled ClockRequest rather than with the class name; null dates and a null message
        // print as the text null.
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
