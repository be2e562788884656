/*
 * A Realm record of a request to add or amend a clocking, keyed by a local id string. It has three
 * construction paths. The local constructor generates a fresh id and records the request as
 * unsynced. The server constructor keeps the server's uuid and ids and converts the type string to
 * an amend option code. The copy constructor reproduces another request field by field but swaps
 * in a new file. A missing client, project or amend option is stored as -1. The getters and the
 * isClockOutRequest, isPauseRequest and isResumeRequest checks read through the realmGet$
 * accessors. toString dumps every field for logging.
 */
package com.telderel.intratime.database;

import com.telderel.intratime.network.objects.new_api.ClientDataObject;
import com.telderel.intratime.network.objects.new_api.ProjectDataObject;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_ClockRequestRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ClockRequest extends RealmObject implements com_telderel_intratime_database_ClockRequestRealmProxyInterface {

    /**
     * Stays 0 for requests created locally until setRequestId stores the server's id.
     */
    private int request_id; // Request ID from server
    @PrimaryKey
    public String localId; // Locally generated ID
    private int target_clocking_id; // ID of clocking being amended
    private int amend_project_id; // Project ID for amendments
    private int amend_client_id; // Client ID for amendments
    private int amend_option; // 0=clocked_in, 1=clocked_out, 2=paused, 3=returned
    private int user_id; // User ID from server
    private int request_type; // 1=clock_out, 2=pause, etc.
    /**
     * Set only by the server constructor, the copy constructor or setStatus, and left at 0
     * otherwise. This class does not interpret its values.
     */
    private int status;
    private Date date_start; // Request start date
    private Date date_end; // Request end date
    private Date review_date; // When request was reviewed
    private String message; // Additional notes
    private Date created_at; // Creation timestamp
    private Date updated_at; // Update timestamp

    /**
     * Link to a Type object. It is null on locally built requests until setType is called.
     */
    private Type type;

    private boolean isSync; // Sync status

    private String actionLocalId;
    private String file;

    /**
     * Set from the caller in the local and server constructors. The no-argument constructor leaves
     * it false and totalTimeInSeconds at 0.
     */
    private boolean allDay ;
    private long totalTimeInSeconds ;

    private String versionName;

    /**
     * Converts the server's option string to the codes of amend_option. "pause" gives 2,
     * "clock_in" gives 0, "clock_out" gives 1, and both "resume" and "return" give 3. Any other
     * string gives -1. A switch on a null String throws, which is why the caller checks for null
     * first.
     */
    private Integer parseAmendOption(String type) {
        switch (type) {
            case "pause":
                return 2;
            case "resume":
                return 3;
            case "clock_in":
                return 0;
            case "clock_out":
                return 1;
            case "return":
                return 3;
            default:
                return -1;
        }
    }



    /**
     * Realm needs a public no-argument constructor. It generates a local id, marks the request
     * unsynced and sets the creation time to now. All ids, codes and dates other than created_at
     * stay at their defaults.
     */
    public ClockRequest() {
        this.realmSet$localId(generateLocalId());
        this.realmSet$isSync(false);
        this.realmSet$created_at(new Date());
        this.realmSet$versionName("3.7.0.18");
    }

    /**
     * Request built from local data only
     * */
    public ClockRequest(final int amend_option, final int request_type, final Date date_start, final Date date_end, final String message, final Integer amend_client_id, final Integer projectId, final String file, final boolean allDay) {
        // For a request made on the device. request_id, user_id, status and target_clocking_id
        // stay 0 until the server answers. For example, a null client with project 12 stores
        // client -1 and project 12.
        this.realmSet$localId(generateLocalId());
        this.realmSet$isSync(false);
        this.realmSet$amend_option(amend_option);
        this.realmSet$request_type(request_type);
        this.realmSet$date_start(date_start);
        this.realmSet$date_end(date_end);
        this.realmSet$created_at(new Date());
        this.realmSet$message(message);
        this.realmSet$file(file);
        // Both ids arrive boxed and may be null. The null checks turn null into the -1 sentinel,
        // where unboxing it would throw.
        if (amend_client_id == null) {
            this.realmSet$amend_client_id(-1);
        } else {
            this.realmSet$amend_client_id(amend_client_id);
        }
        if (projectId == null) {
            this.realmSet$amend_project_id(-1);
        } else {
            this.realmSet$amend_project_id(projectId);
        }
        this.realmSet$allDay(allDay);
        this.realmSet$versionName("3.7.0.18");
    }

    /**
     * Request coming from the server
     * */
    public ClockRequest(final int id, final String uuid, final int target_clocking_id, final String type, final int user_id, final int request_type, final int status, final Date date_start, final Date date_end, final String message, final Date created_at, final Date updated_at, final ClientDataObject client, final ProjectDataObject project, final Type type1, final String file, final boolean allDay, final long totalTimeInSeconds, final String versionName, final boolean isSync) {
        // New API fields
        this.realmSet$request_id(id);                                // requestId from server
        // Uses the server's uuid as the primary key, not a generated one, so the server and local
        // copies of a request share the same key.
        this.realmSet$localId(uuid);                               // localId (server's uuid)
        this.realmSet$target_clocking_id(target_clocking_id);
        // The ids from the data objects are narrowed to int by the cast, so they must fit in the
        // int range to keep their value.
        this.realmSet$amend_client_id(client != null ? (int) client.getId() : -1);
        this.realmSet$amend_project_id(project != null ? (int) project.getId() : -1);       // project id
        // An empty or null type string gives -1 without calling parseAmendOption, which would
        // throw on null.
        this.realmSet$amend_option(type == null || type.isEmpty() ? -1 : this.parseAmendOption(type));                   // type as int
        this.realmSet$user_id(user_id);
        this.realmSet$request_type(request_type);
        this.realmSet$status(status);
        this.realmSet$date_start(date_start);
        this.realmSet$date_end(date_end);
        // The server constructor always leaves the review date empty, whatever the server sent.
        this.realmSet$review_date(null);
        this.realmSet$message(message);
        this.realmSet$created_at(created_at);
        this.realmSet$updated_at(updated_at);
        this.realmSet$type(type1);
        this.realmSet$isSync(isSync);
        this.realmSet$actionLocalId(type);                             // Store actionLocalId
        this.realmSet$file(file);
        this.realmSet$allDay(allDay);
        this.realmSet$totalTimeInSeconds(totalTimeInSeconds);
        this.realmSet$versionName(versionName);
    }


    /**
     * Copies every field of another request but substitutes the given file.
     */
    public ClockRequest(ClockRequest clockRequestFromServer, String file) {
        // Reads the source through its getters, so a managed Realm source must be read on its own
        // thread. The copy keeps the source's localId, so it has the same primary key as the
        // source.
        this.realmSet$request_id(clockRequestFromServer.getRequestId());
        this.realmSet$localId(clockRequestFromServer.getLocalId());
        this.realmSet$target_clocking_id(clockRequestFromServer.getTargetClockingId());
        this.realmSet$amend_project_id(clockRequestFromServer.getAmendProjectId());
        this.realmSet$amend_client_id(clockRequestFromServer.getClientId());
        this.realmSet$amend_option(clockRequestFromServer.realmGet$amend_option());
        this.realmSet$user_id(clockRequestFromServer.getUserId());
        this.realmSet$request_type(clockRequestFromServer.getRequestType());
        this.realmSet$status(clockRequestFromServer.getStatus());
        this.realmSet$date_start(clockRequestFromServer.getDateStart());
        this.realmSet$date_end(clockRequestFromServer.getDateEnd());
        this.realmSet$review_date(clockRequestFromServer.getReviewDate());
        this.realmSet$message(clockRequestFromServer.getMessage());
        this.realmSet$created_at(clockRequestFromServer.getCreatedAt());
        this.realmSet$updated_at(clockRequestFromServer.getUpdatedAt());
        this.realmSet$type(clockRequestFromServer.getType());
        this.realmSet$isSync(clockRequestFromServer.isSynced());
        this.realmSet$actionLocalId(clockRequestFromServer.getActionLocalId());        // Store actionLocalId
        this.realmSet$file(file);
        this.realmSet$allDay(clockRequestFromServer.isAllDay());
        this.realmSet$totalTimeInSeconds(clockRequestFromServer.getTotalTimeInSeconds());
        this.realmSet$versionName(clockRequestFromServer.getVersionName());

    }



    /**
     * Same shape as the clocking ids but with "-request-" in the middle. For example, at
     * millisecond 1234 it yields "<uuid>-request-1234".
     */
    private static String generateLocalId() {
        return String.format("%s-request-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    // New API getters
    public int getRequestId() {
        return this.realmGet$request_id();
    }

    public int getTargetClockingId() {
        return this.realmGet$target_clocking_id();
    }

    public int getClientId() {
        return this.realmGet$amend_client_id();
    }

    public int getAmendProjectId() {
        return this.realmGet$amend_project_id();
    }

    public int getAmendOption() {
        return this.realmGet$amend_option();
    }

    public int getUserId() {
        return this.realmGet$user_id();
    }

    public int getRequestType() {
        return this.realmGet$request_type();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public Date getDateStart() {
        return realmGet$date_start();
    }

    public Date getDateEnd() {
        return realmGet$date_end();
    }

    public Date getReviewDate() {
        return realmGet$review_date();
    }

    public String getLocalId() {
        return this.realmGet$localId();
    }

    public Date getCreatedAt() {
        return realmGet$created_at();
    }

    public Date getUpdatedAt() {
        return realmGet$updated_at();
    }

    public String getVersionName() {
        return this.realmGet$versionName();
    }

    public boolean isAllDay() {
        return realmGet$allDay();
    }

    public long getTotalTimeInSeconds() {
        return this.realmGet$totalTimeInSeconds();
    }

    // Helper formatters for UI
    public String formatCreatedAt() {
        // Uses the device locale and default time zone. created_at must be non-null, since format
        // throws on null, and the server constructor stores whatever value it was given.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(getCreatedAt());
    }

    public String formatCreatedAtLocalized(final Locale locale) {
        // Day-first, minute-precision text in the caller's locale, always in the device's default
        // time zone.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(getCreatedAt());
    }


    public Type getType() {
        return this.realmGet$type();
    }

    public boolean isSynced() {
        return this.realmGet$isSync();
    }

    public boolean isClockOutRequest() {
        // Request type 1 is a clock-out and 2 is a pause.
        return getRequestType() == 1;
    }

    public boolean isPauseRequest() {
        return getRequestType() == 2;
    }

    public boolean isResumeRequest() {
        // Any type above 2 counts as a resume, so 3 and also 5 return true. Types 0 and below
        // match none of the three checks.
        return getRequestType() > 2; // 3=returned (resume)
    }

    public String getMessage() {
        return this.realmGet$message();
    }


    public String getActionLocalId() {
        return this.realmGet$actionLocalId();
    }

    public String getFile() {
        return this.realmGet$file();
    }


    // New API setters
    @Override
    public void realmSet$request_id(final int request_id) {
        this.request_id = request_id;
    }

    @Override
    public void realmSet$target_clocking_id(final int target_clocking_id) {
        this.target_clocking_id = target_clocking_id;
    }

    @Override
    public void realmSet$amend_client_id(final int amend_client_id) {
        this.amend_client_id = amend_client_id;
    }

    @Override
    public int realmGet$amend_client_id() {
        return amend_client_id;
    }

    @Override
    public void realmSet$amend_project_id(final int amend_project_id) {
        this.amend_project_id = amend_project_id;
    }

    @Override
    public void realmSet$amend_option(final int amend_option) {
        this.amend_option = amend_option;
    }

    @Override
    public void realmSet$user_id(final int user_id) {
        this.user_id = user_id;
    }

    @Override
    public int realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$request_type(final int request_type) {
        this.request_type = request_type;
    }

    @Override
    public void realmSet$status(final int status) {
        this.status = status;
    }

    @Override
    public void realmSet$date_start(final Date date_start) {
        this.date_start = date_start;
    }

    @Override
    public void realmSet$date_end(final Date date_end) {
        this.date_end = date_end;
    }

    @Override
    public void realmSet$review_date(final Date review_date) {
        this.review_date = review_date;
    }

    @Override
    public void realmSet$localId(final String localId) {
        this.localId = localId;
    }

    @Override
    public void realmSet$created_at(final Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$updated_at(final Date updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public void realmSet$versionName(final String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void realmSet$allDay(final boolean allDay) {
        this.allDay = allDay;
    }

    @Override
    public void realmSet$totalTimeInSeconds(final long totalTimeInSeconds) {
        this.totalTimeInSeconds = totalTimeInSeconds;
    }

    @Override
    public void realmSet$message(final String message) {
        this.message = message;
    }


    @Override
    public void realmSet$type(final Type type) {
        this.type = type;
    }

    @Override
    public void realmSet$isSync(final boolean isSync) {
        this.isSync = isSync;
    }


    @Override
    public void realmSet$actionLocalId(final String actionLocalId) {
        this.actionLocalId = actionLocalId;
    }

    @Override
    public void realmSet$file(final String file) {
        this.file = file;
    }

    public void setType(final Type type) {
        this.realmSet$type(type);
    }

    public void setSynced(final boolean isSync) {
        this.realmSet$isSync(isSync);
    }

    public void setActionLocalId(final String actionLocalId) {
        this.realmSet$actionLocalId(actionLocalId);
    }

    public void setRequestId(final int request_id) {
        this.realmSet$request_id(request_id);
    }

    public void setStatus(final int status) {
        // Only local storage changes. isSync is left as it was.
        this.realmSet$status(status);
    }

    @Override
    public int realmGet$request_id() {
        return request_id;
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
    public String realmGet$localId() {
        return localId;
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
    public String realmGet$versionName() {
        return versionName;
    }

    @Override
    public long realmGet$totalTimeInSeconds() {
        return totalTimeInSeconds;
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
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$actionLocalId() {
        return actionLocalId;
    }

    @Override
    public String realmGet$file() {
        return file;
    }

    @Override
    public boolean realmGet$allDay() {
        return allDay ;
    }

    @Override
    public String toString() {
        // A null actionLocalId or versionName prints as empty text, while other null fields print
        // as "null". The message is wrapped in single quotes.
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
                ", actionLocalId=" + (realmGet$actionLocalId() == null ? "" : realmGet$actionLocalId()) +
                ", versionName=" + (realmGet$versionName() != null ? realmGet$versionName() : "") +
                '}';
    }
}
