/*
 * Carries the values of a clocking request, and the full constructor treats type 2 differently
 * from every other type. For type 2 it keeps the clocking action, sets the clocking source to 6
 * and discards the end date. For every other type the action and source are null and the end date
 * is kept. The all-day flag is returned as 1 or 0.
 */
package com.telderel.intratime.network.objects.new_api.params;

import java.util.Date;

public class StoreClockingRequestParams {

    private final int type;
    private final Date dateStart;
    private final Date dateEnd;
    private final String comment;
    private final Long projectId;
    private final Long clientId;
    private final boolean allDay;
    private Integer clockingAction;
    private Integer clockingSource;
    private String localId;
    private String versionCode;

    /**
     * Leaves clockingAction and clockingSource null, so their getters return null for objects
     * built this way.
     */
    public StoreClockingRequestParams(int type, Date dateStart, Date dateEnd, String comment, long projectId, long clientId, boolean allDay) {
        this.type = type;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.comment = comment;
        // Project and client ids arrive as primitive longs, so after boxing they are never null
        // here, and localId and versionCode stay null.
        this.projectId = projectId;
        this.clientId = clientId;
        this.allDay = allDay;
    }

    public StoreClockingRequestParams(int type, Integer clockingAction, Date dateStart, Date dateEnd, String comment, Long projectId, Long clientId, boolean allDay, String versionCode, String localId) {
        this.type = type;
        // Example: type 2 with action 1 and an end date gives action 1, source 6 and a null end
        // date; type 1 with the same arguments gives a null action, a null source and keeps the
        // end date.
        this.clockingAction = type == 2 ? clockingAction : null;
        this.clockingSource = type == 2 ? 6 : null;
        this.dateStart = dateStart;
        this.dateEnd = type == 2 ? null : dateEnd;
        this.comment = comment;
        this.projectId = projectId;
        this.clientId = clientId;
        this.allDay = allDay;
        this.localId = localId;
        this.versionCode = versionCode;
    }

    public Long getClientId() {
        return clientId;
    }

    /**
     * Null whenever type is not 2.
     */
    public Integer getClockingAction() {
        return clockingAction;
    }

    public Integer getClockingSource() {
        return clockingSource;
    }

    public String getComment() {
        return comment;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public String getLocalId() { return localId; }

    public Long getProjectId() {
        return projectId;
    }

    public int getType() {
        return type;
    }

    public String getVersionCode() { return versionCode; }

    /**
     * true gives 1 and false gives 0.
     */
    public int isAllDay() {
        return allDay ? 1 : 0;
    }

}
