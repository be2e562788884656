/*
 * Models one clocking amendment request as a Realm-persisted object, with Gson filling its fields
 * from the CLOCKING_REQUESTS_* JSON keys. The public getters read through the realmGet$ accessors,
 * while the setters assign fields directly; each update* method only delegates to its matching
 * setter. Both constructors stamp a fresh local id, mark the request unsynced and set created_at
 * to the current time, so the object can be told apart before any request_id is set. Dates are
 * turned into text by a new SimpleDateFormat on each call.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_models_ClockRequestRealmProxyInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

@SuppressWarnings("unused")
public class ClockRequest extends RealmObject implements com_telderel_intratime_models_ClockRequestRealmProxyInterface {
    private static final String TAG = "ClockRequest";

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
    /**
     * Keyed by the lowercase JSON name "type", unlike the CLOCKING_REQUESTS_* fields above.
     */
    @SerializedName("type")
    private Type type;
    /**
     * Not mapped from JSON; both constructors set it to false, and only setSynced or updateSynced
     * change it.
     */
    private boolean isSync;
    /**
     * Empty unless setActionLocalId or updateActionLocalId is called; toString prints an empty
     * string while it is null.
     */
    private String actionLocalId;

    /**
     * Realm needs this no-arg constructor. Gson's reflective adapter also runs it when one exists,
     * then overwrites any field present in the JSON, so created_at keeps the current time only
     * when CLOCKING_REQUESTS_CREATED_AT is absent.
     */
    public ClockRequest() {
        setLocalId(generateLocalId());
        setSynced(false);
        setCreatedAt(new Date());
    }

    /**
     * Fields not passed in (request_id, status, user_id, target_clocking_id, dates other than
     * start and end) keep Java defaults of 0 or null.
     */
    public ClockRequest(int amendOption, int requestType, Date dateStart, Date dateEnd, String message, Integer amendProjectId) {
        setLocalId(generateLocalId());
        setSynced(false);
        setAmendOption(amendOption);
        setRequestType(requestType);
        setDateStart(dateStart);
        setDateEnd(dateEnd);
        setCreatedAt(new Date());
        setMessage(message);
        // -1 marks a request without a project
        setAmendProjectId(amendProjectId == null ? -1 : amendProjectId);
    }

    /**
     * Gives "<random UUID>-request-<epoch millis>"; the UUID alone keeps ids distinct even when
     * two requests are made in the same millisecond.
     */
    private static String generateLocalId() {
        return String.format("%s-request-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }

    public int getRequestId() {
        return realmGet$request_id();
    }

    public String getLocalId() {
        return realmGet$localId();
    }

    public int getAmendProjectId() {
        return realmGet$amend_project_id();
    }

    public int getAmendOption() {
        return realmGet$amend_option();
    }

    public int getRequestType() {
        return realmGet$request_type();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public Date getDateStart() {
        return realmGet$date_start();
    }

    /**
     * date_start must be set, since SimpleDateFormat throws on a null Date; the text uses the
     * default locale and a 24-hour clock.
     */
    public String getDateStartText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(getDateStart());
    }

    public Date getDateEnd() {
        return realmGet$date_end();
    }

    /**
     * Same pattern and null rule as getDateStartText, applied to date_end.
     */
    public String getDateEndText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(getDateEnd());
    }

    public String getMessage() {
        return realmGet$message();
    }

    public Date getCreatedAt() {
        return realmGet$created_at();
    }

    public String getCreatedAtText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(getCreatedAt());
    }

    /**
     * Uses a day-first, minute-precision pattern in the caller's locale, unlike the fixed ISO-like
     * pattern of getCreatedAtText.
     */
    public String formatCreatedAt(Locale locale) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", locale)
                .format(getCreatedAt());
    }

    public String getActionLocalId() {
        return realmGet$actionLocalId();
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

    @Override
    public String realmGet$actionLocalId() {
        return actionLocalId;
    }

    public void setRequestId(int requestId) {
        this.request_id = requestId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setAmendOption(int amendOption) {
        this.amend_option = amendOption;
    }

    public void setRequestType(int requestType) {
        this.request_type = requestType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDateStart(Date dateStart) {
        this.date_start = dateStart;
    }

    public void setDateEnd(Date dateEnd) {
        this.date_end = dateEnd;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCreatedAt(Date createdAt) {
        this.created_at = createdAt;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setSynced(boolean synced) {
        this.isSync = synced;
    }

    public void setActionLocalId(String actionLocalId) {
        this.actionLocalId = actionLocalId;
    }

    public void setAmendProjectId(int amendProjectId) {
        this.amend_project_id = amendProjectId;
    }

    /**
     * The update* methods below add no checks; each is the same as calling the matching setter.
     */
    public void updateRequestId(int requestId) {
        setRequestId(requestId);
    }

    public void updateActionLocalId(String actionLocalId) {
        setActionLocalId(actionLocalId);
    }

    public void updateSynced(boolean synced) {
        setSynced(synced);
    }

    public void updateCreatedAt(Date createdAt) {
        setCreatedAt(createdAt);
    }

    public void updateStatus(int status) {
        setStatus(status);
    }

    public void updateType(Type type) {
        setType(type);
    }

    /**
     * Reads every value through its realmGet$ accessor, so the output lists all fields, including
     * those that have no public getter.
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
                ", actionLocalId=" + (realmGet$actionLocalId() != null ? realmGet$actionLocalId() : "") +
                '}';
    }
}
