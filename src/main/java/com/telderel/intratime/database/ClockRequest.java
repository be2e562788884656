package com.telderel.intratime.database;

import com.telderel.intratime.network.objects.new_api.ClientDataObject;
import com.telderel.intratime.network.objects.new_api.ProjectDataObject;

import io.realm.RealmObject;
import io.realm.u0_2;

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

    private int requestId; // Request ID from server
    public String localId; // Locally generated ID
    private int targetClockingId; // ID of clocking being amended
    private int amendProjectId; // Project ID for amendments
    private int clientId; // Client ID for amendments
    /**
     * Uses -1 when no option applies or the type string is unknown.
     */
    private int amendOption; // 0=clocked_in, 1=clocked_out, 2=paused, 3=returned
    private int userId; // User ID from server
    private int requestType; // 1=clock_out, 2=pause, etc.
    private int status;
    private Date dateStart; // Request start date
    private Date dateEnd; // Request end date
    private Date reviewDate; // When request was reviewed
    private String message; // Additional notes
    private Date createdAt; // Creation timestamp
    private Date updatedAt; // Update timestamp

    private Type type;

    private boolean synced; // Sync status

    private String actionLocalId;
    private String parentLocalId;

    private boolean amended ;
    private long timestamp ;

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
    public ClockRequest(final int amendOption, final int requestType, final Date dateStart, final Date dateEnd, final String message, final Integer clientId, final Integer projectId, final String parentLocalId, final boolean amended) {
        this.d(generateLocalId());
        this.c(false);
        this.i0(amendOption);
        this.Q(requestType);
        this.I(dateStart);
        this.G(dateEnd);
        this.u(new Date());
        this.w(message);
        this.L2(parentLocalId);
        if (clientId == null) {
            this.U1(-1);
        } else {
            this.U1(clientId);
        }
        if (projectId == null) {
            this.p0(-1);
        } else {
            this.p0(projectId);
        }
        this.M2(amended);
        this.z("3.7.0.18");
    }

    /**
     * Request coming from the server
     * */
    public ClockRequest(final int id, final String uuid, final int targetClockingId, final String type, final int userId, final int requestType, final int status, final Date dateStart, final Date dateEnd, final String message, final Date createdAt, final Date updatedAt, final ClientDataObject client, final ProjectDataObject project, final Type type1, final String parentLocalId, final boolean amended, final long timestamp, final String versionName, final boolean synced) {
        // New API fields
        this.U(id);                                // requestId from server
        this.d(uuid);                               // localId (server's uuid)
        this.T(targetClockingId);
        // Ids are narrowed from the data objects with an int cast; a missing client or project is
        // stored as -1.
        this.U1(client != null ? (int) client.getId() : -1);
        this.p0(project != null ? (int) project.getId() : -1);       // project id
        // An empty or null type string gives -1 without calling parseRequestType, which would
        // throw on null.
        this.i0(type == null || type.isEmpty() ? -1 : this.parseRequestType(type));                   // type as int
        this.c0(userId);
        this.Q(requestType);
        this.A(status);
        this.I(dateStart);
        this.G(dateEnd);
        // Review date is always cleared for server requests built here.
        this.R(null);
        this.w(message);
        this.u(createdAt);
        this.r(updatedAt);
        this.X(type1);
        this.c(synced);
        // The raw type string is stored as actionLocalId, not a local action id.
        this.f3(type);                             // Store actionLocalId
        this.L2(parentLocalId);                    // Store parentLocalId
        this.M2(amended);                          // amended flag
        this.p2(timestamp);                                // timestamp from server
        this.z(versionName);
    }


    /**
     * Copies every field of another request but substitutes the given parent local id.
     */
    public ClockRequest(ClockRequest clockRequestFromServer, String parentLocalId) {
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
        this.L2(parentLocalId);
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
    public void U(final int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void T(final int targetClockingId) {
        this.targetClockingId = targetClockingId;
    }

    @Override
    public void U1(final int clientId) {
        this.clientId = clientId;
    }

    @Override
    public int Y0() {
        return clientId;
    }

    @Override
    public void p0(final int amendProjectId) {
        this.amendProjectId = amendProjectId;
    }

    @Override
    public void i0(final int amendOption) {
        this.amendOption = amendOption;
    }

    @Override
    public void c0(final int userId) {
        this.userId = userId;
    }

    @Override
    public int H() {
        return userId;
    }

    @Override
    public void Q(final int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void A(final int status) {
        this.status = status;
    }

    @Override
    public void I(final Date dateStart) {
        this.dateStart = dateStart;
    }

    @Override
    public void G(final Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    @Override
    public void R(final Date reviewDate) {
        this.reviewDate = reviewDate;
    }

    @Override
    public void d(final String localId) {
        this.localId = localId;
    }

    @Override
    public void u(final Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void r(final Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void z(final String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void M2(final boolean amended) {
        this.amended = amended;
    }

    @Override
    public void p2(final long timestamp) {
        this.timestamp = timestamp;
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
    public void c(final boolean synced) {
        this.synced = synced;
    }


    @Override
    public void f3(final String actionLocalId) {
        this.actionLocalId = actionLocalId;
    }

    @Override
    public void L2(final String parentLocalId) {
        this.parentLocalId = parentLocalId;
    }

    public void setType(final Type type) {
        this.X(type);
    }

    public void setSynced(final boolean synced) {
        this.c(synced);
    }

    public void setActionLocalId(final String actionLocalId) {
        this.f3(actionLocalId);
    }

    public void setRequestId(final int requestId) {
        this.U(requestId);
    }

    public void setStatus(final int status) {
        this.A(status);
    }

    @Override
    public int V() {
        return requestId;
    }

    @Override
    public int q0() {
        return targetClockingId;
    }

    @Override
    public int g0() {
        return amendProjectId;
    }

    @Override
    public int j0() {
        return amendOption;
    }

    @Override
    public int d0() {
        return requestType;
    }

    @Override
    public int q() {
        return status;
    }

    @Override
    public Date O() {
        return dateStart;
    }

    @Override
    public Date h0() {
        return dateEnd;
    }

    @Override
    public Date D() {
        return reviewDate;
    }

    @Override
    public String j() {
        return localId;
    }

    @Override
    public Date t() {
        return createdAt;
    }

    @Override
    public Date n() {
        return updatedAt;
    }

    @Override
    public String p() {
        return versionName;
    }

    @Override
    public long N0() {
        return timestamp;
    }

    @Override
    public Type g() {
        return type;
    }

    @Override
    public boolean h() {
        return synced;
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
        return parentLocalId;
    }

    @Override
    public boolean w1() {
        return amended ;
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
