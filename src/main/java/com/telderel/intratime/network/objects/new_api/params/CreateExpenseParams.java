/*
 * Carries the values of a new expense exactly as passed to the constructor, with no defaults or
 * conversions, so a null comment, coordinates, type, project or client reaches the getters as
 * null.
 */
package com.telderel.intratime.network.objects.new_api.params;

import java.util.Date;

public class CreateExpenseParams {

    private final Long clientId;
    private final Long projectId;
    private final Date date;
    private final double amount;
    private final Long type;
    private final String comment;
    private final String coordinates;
    private String versionCode;
    private String localId;

    /**
     * The argument order differs from the field order: amount and date come first, client id comes
     * after project id, and versionCode comes last, after localId.
     */
    public CreateExpenseParams(double amount, Date date, Long type, String comment, String coordinates, Long projectId, Long clientId, String localId, String versionCode) {
        this.amount = amount;
        this.date = date;
        this.type = type;
        this.comment = comment;
        this.coordinates = coordinates;
        this.projectId = projectId;
        this.clientId = clientId;
        this.localId = localId;
        this.versionCode = versionCode;
    }

    public double getAmount() {
        return amount;
    }

    public Long getClientId() {
        return clientId;
    }

    public String getComment() {
        return comment;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public Date getDate() {
        return date;
    }

    public String getLocalId() { return localId; }

    public Long getProjectId() {
        return projectId;
    }

    public Long getType() {
        return type;
    }

    public String getVersionCode() { return versionCode; }
}
