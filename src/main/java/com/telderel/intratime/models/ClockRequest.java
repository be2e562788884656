package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.c1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Realm entity that also maps the server's CLOCKING_REQUESTS_* JSON keys through Gson, so field
 * names and annotations serve both storage and parsing.
 */
@SuppressWarnings("unused")
public class ClockRequest extends RealmObject implements c1 {
    private static final String TAG = "ClockRequest";

    @SerializedName("CLOCKING_REQUESTS_ID")
    private int request_id;
    /**
     * Generated on construction, so every instance carries a client-side id even before the server
     * assigns request_id.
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
     * Not annotated, so it never comes from the server JSON; it starts false in both constructors.
     */
    private boolean isSync;
    private String actionLocalId;

    /**
     * Sets localId, sync flag and creation time here, so an object built by reflection through
     * this constructor gets them before any JSON fields are applied.
     */
    public ClockRequest() {
        setLocalId(generateLocalId());
        setSynced(false);
        setCreatedAt(new Date());
    }

    /**
     * amendProjectId may be null; it is stored as -1 because the field is a primitive int.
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
     * UUID plus millisecond timestamp, for example "<uuid>-request-1700000000000"; the "request"
     * tag keeps these apart from the action and expense-record ids built the same way.
     */
    private static String generateLocalId() {
        return String.format("%s-request-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Public getters read through the single-letter accessors rather than the fields directly.
     */
    public int getRequestId() {
        return u();
    }

    public String getLocalId() {
        return c();
    }

    public int getAmendProjectId() {
        return C();
    }

    public int getAmendOption() {
        return E();
    }

    public int getRequestType() {
        return A();
    }

    public int getStatus() {
        return q();
    }

    public Date getDateStart() {
        return s();
    }

    /**
     * Formats in the device's default locale; throws if the start date is null.
     */
    public String getDateStartText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(getDateStart());
    }

    public Date getDateEnd() {
        return D();
    }

    /**
     * Same pattern as the start text; throws if the end date is null.
     */
    public String getDateEndText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(getDateEnd());
    }

    public String getMessage() {
        return g();
    }

    public Date getCreatedAt() {
        return i();
    }

    /**
     * Never null for objects built by either constructor, since both stamp the current time.
     */
    public String getCreatedAtText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(getCreatedAt());
    }

    /**
     * Short display form in the caller's locale, for example 05/03/2024 14:30.
     */
    public String formatCreatedAt(Locale locale) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", locale)
                .format(getCreatedAt());
    }

    public String getActionLocalId() {
        return S();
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

    @Override
    public String S() {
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
     * The update* methods only delegate to the matching setters and add no checks.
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
     * A null actionLocalId prints as empty text; every other field prints as its value, including
     * "null".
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
                ", actionLocalId=" + (S() != null ? S() : "") +
                '}';
    }
}
