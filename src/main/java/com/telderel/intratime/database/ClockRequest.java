package com.telderel.intratime.database;

import com.telderel.intratime.network.objects.new_api.ClientDataObject;
import com.telderel.intratime.network.objects.new_api.ProjectDataObject;

import io.realm.RealmObject;
import io.realm.u0_2;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Clocking amendment request; a single type stands for both locally created requests and ones
 * received from the server, and synced tells which still need uploading.
 */
public class ClockRequest extends RealmObject implements u0_2 {

    private int request_id; // Request ID from server
    @PrimaryKey
    public String localId; // Locally generated ID
    private int target_clocking_id; // ID of clocking being amended
    private int amend_project_id; // Project ID for amendments
    private int amend_client_id; // Client ID for amendments
    /**
     * Uses -1 when no option applies or the type string is unknown.
     */
    private int amend_option; // 0=clocked_in, 1=clocked_out, 2=paused, 3=returned
    private int user_id; // User ID from server
    private int request_type; // 1=clock_out, 2=pause, etc.
    private int status;
    private Date date_start; // Request start date
    private Date date_end; // Request end date
    private Date review_date; // When request was reviewed
    private String message; // Additional notes
    private Date created_at; // Creation timestamp
    private Date updated_at; // Update timestamp

    private Type type;

    private boolean isSync; // Sync status

    private String actionLocalId;
    private String file;

    private boolean allDay ;
    private long totalTimeInSeconds ;

    private String versionName;

    /**
     * Maps server type strings to amendOption codes; "resume" and "return" both map to 3, and
     * unknown strings to -1. A null argument throws, so callers check first.
     */
    private Integer parseRequestType(String type) {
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
     * New local request: fresh local id, unsynced, created now; ids stay 0 until the server
     * assigns them.
     */
    public ClockRequest() {
        this.d(generateLocalId());
        this.c(false);
        this.u(new Date());
        this.z("3.7.0.18");
    }

    /**
     * Request built from local data only
     * */
    public ClockRequest(final int amend_option, final int request_type, final Date date_start, final Date date_end, final String message, final Integer amend_client_id, final Integer projectId, final String file, final boolean allDay) {
        this.d(generateLocalId());
        this.c(false);
        this.i0(amend_option);
        this.Q(request_type);
        this.I(date_start);
        this.G(date_end);
        this.u(new Date());
        this.w(message);
        this.L2(file);
        if (amend_client_id == null) {
            this.U1(-1);
        } else {
            this.U1(amend_client_id);
        }
        if (projectId == null) {
            this.p0(-1);
        } else {
            this.p0(projectId);
        }
        this.M2(allDay);
        this.z("3.7.0.18");
    }

    /**
     * Request coming from the server
     * */
    public ClockRequest(final int id, final String uuid, final int target_clocking_id, final String type, final int user_id, final int request_type, final int status, final Date date_start, final Date date_end, final String message, final Date created_at, final Date updated_at, final ClientDataObject client, final ProjectDataObject project, final Type type1, final String file, final boolean allDay, final long totalTimeInSeconds, final String versionName, final boolean isSync) {
        // New API fields
        this.U(id);                                // requestId from server
        this.d(uuid);                               // localId (server's uuid)
        this.T(target_clocking_id);
        // Ids are narrowed from the data objects with an int cast; a missing client or project is
        // stored as -1.
        this.U1(client != null ? (int) client.getId() : -1);
        this.p0(project != null ? (int) project.getId() : -1);       // project id
        // An empty or null type string gives -1 without calling parseRequestType, which would
        // throw on null.
        this.i0(type == null || type.isEmpty() ? -1 : this.parseRequestType(type));                   // type as int
        this.c0(user_id);
        this.Q(request_type);
        this.A(status);
        this.I(date_start);
        this.G(date_end);
        // Review date is always cleared for server requests built here.
        this.R(null);
        this.w(message);
        this.u(created_at);
        this.r(updated_at);
        this.X(type1);
        this.c(isSync);
        // The raw type string is stored as actionLocalId, not a local action id.
        this.f3(type);                             // Store actionLocalId
        this.L2(file);
        this.M2(allDay);
        this.p2(totalTimeInSeconds);
        this.z(versionName);
    }


    /**
     * Copies every field of another request but substitutes the given parent local id.
     */
    public ClockRequest(ClockRequest clockRequestFromServer, String file) {
        this.U(clockRequestFromServer.getRequestId());
        this.d(clockRequestFromServer.getLocalId());
        this.T(clockRequestFromServer.getTargetClockingId());
        this.p0(clockRequestFromServer.getAmendProjectId());
        this.U1(clockRequestFromServer.getClientId());
        this.i0(clockRequestFromServer.j0());
        this.c0(clockRequestFromServer.getUserId());
        this.Q(clockRequestFromServer.getRequestType());
        this.A(clockRequestFromServer.getStatus());
        this.I(clockRequestFromServer.getDateStart());
        this.G(clockRequestFromServer.getDateEnd());
        this.R(clockRequestFromServer.getReviewDate());
        this.w(clockRequestFromServer.getMessage());
        this.u(clockRequestFromServer.getCreatedAt());
        this.r(clockRequestFromServer.getUpdatedAt());
        this.X(clockRequestFromServer.getType());
        this.c(clockRequestFromServer.isSynced());
        this.f3(clockRequestFromServer.getActionLocalId());        // Store actionLocalId
        this.L2(file);
        this.M2(clockRequestFromServer.isAmended());
        this.p2(clockRequestFromServer.getTimestamp());
        this.z(clockRequestFromServer.getVersionName());

    }



    /**
     * Same scheme as Action ids but with "request" in the middle, so ids of the two kinds never
     * coincide.
     */
    private static String generateLocalId() {
        return String.format("%s-request-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    // New API getters
    public int getRequestId() {
        return this.V();
    }

    public int getTargetClockingId() {
        return this.q0();
    }

    public int getClientId() {
        return this.Y0();
    }

    public int getAmendProjectId() {
        return this.g0();
    }

    public int getAmendOption() {
        return this.j0();
    }

    public int getUserId() {
        return this.H();
    }

    public int getRequestType() {
        return this.d0();
    }

    public int getStatus() {
        return q();
    }

    public Date getDateStart() {
        return O();
    }

    public Date getDateEnd() {
        return h0();
    }

    public Date getReviewDate() {
        return D();
    }

    public String getLocalId() {
        return this.j();
    }

    public Date getCreatedAt() {
        return t();
    }

    public Date getUpdatedAt() {
        return n();
    }

    public String getVersionName() {
        return this.p();
    }

    public boolean isAmended() {
        return w1();
    }

    public long getTimestamp() {
        return this.N0();
    }

    // Helper formatters for UI
    public String formatCreatedAt() {
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Uses the device default time zone and throws if createdAt is null.
        return dateFormat.format(getCreatedAt());
    }

    public String formatCreatedAtLocalized(final Locale locale) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(getCreatedAt());
    }


    public Type getType() {
        return this.g();
    }

    public boolean isSynced() {
        return this.h();
    }

    public boolean isClockOutRequest() {
        return getRequestType() == 1;
    }

    public boolean isPauseRequest() {
        return getRequestType() == 2;
    }

    public boolean isResumeRequest() {
        // Counts any request type above 2 as a resume, not only 3.
        return getRequestType() > 2; // 3=returned (resume)
    }

    public String getMessage() {
        return this.o();
    }


    public String getActionLocalId() {
        return this.X0();
    }

    public String getParentLocalId() {
        return this.O0();
    }


    // New API setters
    @Override
    public void U(final int request_id) {
        this.request_id = request_id;
    }

    @Override
    public void T(final int target_clocking_id) {
        this.target_clocking_id = target_clocking_id;
    }

    @Override
    public void U1(final int amend_client_id) {
        this.amend_client_id = amend_client_id;
    }

    @Override
    public int Y0() {
        return amend_client_id;
    }

    @Override
    public void p0(final int amend_project_id) {
        this.amend_project_id = amend_project_id;
    }

    @Override
    public void i0(final int amend_option) {
        this.amend_option = amend_option;
    }

    @Override
    public void c0(final int user_id) {
        this.user_id = user_id;
    }

    @Override
    public int H() {
        return user_id;
    }

    @Override
    public void Q(final int request_type) {
        this.request_type = request_type;
    }

    @Override
    public void A(final int status) {
        this.status = status;
    }

    @Override
    public void I(final Date date_start) {
        this.date_start = date_start;
    }

    @Override
    public void G(final Date date_end) {
        this.date_end = date_end;
    }

    @Override
    public void R(final Date review_date) {
        this.review_date = review_date;
    }

    @Override
    public void d(final String localId) {
        this.localId = localId;
    }

    @Override
    public void u(final Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void r(final Date updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public void z(final String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void M2(final boolean allDay) {
        this.allDay = allDay;
    }

    @Override
    public void p2(final long totalTimeInSeconds) {
        this.totalTimeInSeconds = totalTimeInSeconds;
    }

    @Override
    public void w(final String message) {
        this.message = message;
    }


    @Override
    public void X(final Type type) {
        this.type = type;
    }

    @Override
    public void c(final boolean isSync) {
        this.isSync = isSync;
    }


    @Override
    public void f3(final String actionLocalId) {
        this.actionLocalId = actionLocalId;
    }

    @Override
    public void L2(final String file) {
        this.file = file;
    }

    public void setType(final Type type) {
        this.X(type);
    }

    public void setSynced(final boolean isSync) {
        this.c(isSync);
    }

    public void setActionLocalId(final String actionLocalId) {
        this.f3(actionLocalId);
    }

    public void setRequestId(final int request_id) {
        this.U(request_id);
    }

    public void setStatus(final int status) {
        this.A(status);
    }

    @Override
    public int V() {
        return request_id;
    }

    @Override
    public int q0() {
        return target_clocking_id;
    }

    @Override
    public int g0() {
        return amend_project_id;
    }

    @Override
    public int j0() {
        return amend_option;
    }

    @Override
    public int d0() {
        return request_type;
    }

    @Override
    public int q() {
        return status;
    }

    @Override
    public Date O() {
        return date_start;
    }

    @Override
    public Date h0() {
        return date_end;
    }

    @Override
    public Date D() {
        return review_date;
    }

    @Override
    public String j() {
        return localId;
    }

    @Override
    public Date t() {
        return created_at;
    }

    @Override
    public Date n() {
        return updated_at;
    }

    @Override
    public String p() {
        return versionName;
    }

    @Override
    public long N0() {
        return totalTimeInSeconds;
    }

    @Override
    public Type g() {
        return type;
    }

    @Override
    public boolean h() {
        return isSync;
    }

    @Override
    public String o() {
        return message;
    }

    @Override
    public String X0() {
        return actionLocalId;
    }

    @Override
    public String O0() {
        return file;
    }

    @Override
    public boolean w1() {
        return allDay ;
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
                ", actionLocalId=" + (X0() == null ? "" : X0()) +
                ", versionName=" + (p() != null ? p() : "") +
                '}';
    }
}
