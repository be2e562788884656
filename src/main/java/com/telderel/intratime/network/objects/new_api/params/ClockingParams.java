/*
 * Holds the values of one clocking request in immutable fields and shapes them for sending. The
 * constructor fixes the origin as mobile with device id "2", widens the integer client and project
 * ids to Long while keeping null, and turns a null comment into an empty string. The getters
 * report coordinates as "0,0" when none were given, and they return most flags as 1 or 0 instead
 * of booleans.
 */
package com.telderel.intratime.network.objects.new_api.params;

import java.io.File;

public class ClockingParams {

    private final Long clientId;
    private final String comment;
    private final String schedule;
    private final Long projectId;
    private final File file;
    private final boolean saveCoordinates;
    private final String timestamp;
    private final boolean useServerTime;
    private final boolean autoPause;
    private final boolean autoClockOut;
    private final String coordinates;
    private final boolean fromMobile;
    private final int action;
    private final boolean telecommuting;
    private final String deviceId;
    private final String versionCode;
    private final String localId;

    public ClockingParams(String localId, boolean telecommuting, int action, Integer clientId, Integer projectId, String comment, String coordinates,
                          String timestamp, boolean saveCoordinates, boolean useServerTime, boolean autoPause, boolean autoClockOut, String schedule,
                          String versionCode) {
        this.localId = localId;
        this.fromMobile = true;
        this.deviceId = "2";
        this.telecommuting = telecommuting;
        this.action = action;
        // Null stays null; a value such as 15 becomes 15L.
        this.clientId = clientId != null ? clientId.longValue() : null;
        this.projectId = projectId != null ? projectId.longValue() : null;
        this.comment = comment == null ? "" : comment;
        this.coordinates = coordinates;
        this.timestamp = timestamp;
        this.saveCoordinates = saveCoordinates;
        this.useServerTime = useServerTime;
        this.autoPause = autoPause;
        this.autoClockOut = autoClockOut;
        this.schedule = schedule;
        this.file = null; // Not used at the moment
        this.versionCode = versionCode;
    }

    public int getAction() {
        return action;
    }

    public Long getClientId() {
        return clientId;
    }

    public String getComment() {
        return comment;
    }

    public String getCoordinates() {
        // Missing coordinates are reported as "0,0" instead of null, while the stored field itself
        // stays null.
        return coordinates != null ? coordinates : "0,0";
    }

    public String getDeviceId() { return deviceId; };

    public File getFile() {
        return file;
    }

    public String getLocalId() { return localId; }

    public Long getProjectId() {
        return projectId;
    }

    public String getSchedule() { return schedule; }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Unlike the other flags, this one is returned as a boolean, not as 1 or 0.
     */
    public boolean hasToSaveCoordinates() {
        return saveCoordinates;
    }

    /**
     * true maps to 1 and false to 0, the same encoding the other is-getters below use.
     */
    public int isAutoClockOut() {
        return autoClockOut ? 1 : 0;
    }

    public int isAutoPause() {
        return autoPause ? 1 : 0;
    }

    public int isFromMobile() {
        return fromMobile ? 1 : 0;
    }

    public int isTelecommuting() {
        return telecommuting ? 1 : 0;
    }

    public int isUseServerTime() {
        return useServerTime ? 1 : 0;
    }

}
