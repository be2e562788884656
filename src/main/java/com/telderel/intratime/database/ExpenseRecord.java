package com.telderel.intratime.database;

import app.util.AppUtils;

import android.location.Location;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.z0_2;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Realm model for an expense record; localId identifies it on the client before the server assigns
 * id.
 */
public class ExpenseRecord extends RealmObject implements z0_2 {

    // Local identifier, generated on the client side
    @PrimaryKey
    private String localId;

    private String id;

    public int recordType;

    private Date createDate;
    private String address;
    // Location formatted as text
    private String location;
    private double latitude;
    private double longitude;
    private int projectId;
    private String projectName;
    private int conceptId;
    private String conceptName;
    private int clientId;
    private String clientName;
    private String tag;

    private String amountText;
    private BigDecimal amount;
    private String notes;

    // Version of the application that created the record
    private String versionName;

    private boolean isSync;
    private int status;


    public ExpenseRecord(String id, String localId, Date createDate, String address, Location location, Client client, Project project, Expense expense, String amount, String notes, int status, String versionName, boolean isSync) {

        b(id);
        d(localId);
        // Every expense record is created with record type 5.
        f0(5);
        s0(createDate);
        B(address);
        // Without a location, latitude and longitude stay 0.0 and the location text stays null.
        if (location != null) {
            f(AppUtils.formatLocation(location));
            r0(location.getLatitude());
            m0(location.getLongitude());
        }
        // The expense must not be null; project and client are optional.
        u2(expense.getIdValue());
        B2(expense.getLabelValue());
        F2(amount);
        v3(notes);
        c(isSync);
        A(status);
        z(versionName);
        if (project != null) {
            K(project.getIdValue());
            C(project.getNameValue());
        }
        if (client != null) {
            // The client name field receives the client code, not its name.
            M1(client.getServerId());
            V2(client.getCode());
        }
    }

    public ExpenseRecord(ExpenseRecord record, String label) {
        // Copies every field from the given record except notes, which is replaced by the label
        // argument; status and app version are not copied.
        b(record.a());
        d(record.j());
        f0(record.v());
        s0(record.E());
        B(record.s());
        f(record.k());
        r0(record.N());
        m0(record.l0());
        K(record.b0());
        C(record.x());
        u2(record.U0());
        B2(record.v0());
        M1(record.E2());
        V2(record.q3());
        F2(record.v1());
        // The field is set directly, bypassing the accessor used for every other field.
        amount = (record.amount);
        v3(label);
        s3(record.Q1());
        c(record.h());
    }

    public ExpenseRecord(Date createDate, String amountText, Expense expense, Client currentClient, Project project, String address, String note, Location location) {
        // A new record gets a generated local id and starts unsynced; id and status are left
        // unset.
        d(generateRecordId());
        c(false);
        s0(createDate);
        f0(5);
        if (location != null) {
            f(AppUtils.formatLocation(location));
            r0(location.getLatitude());
            m0(location.getLongitude());
        }
        u2(expense.getIdValue());
        B2(expense.getLabelValue());
        F2(amountText);
        B(address);
        v3(note);
        // The app version is written as this fixed string rather than taken from the caller.
        z("3.7.0.18");
        if (project != null) {
            K(project.getIdValue());
            C(project.getNameValue());
        }
        if (currentClient != null) {
            M1(currentClient.getServerId());
            V2(currentClient.getCode());
        }
    }


    public ExpenseRecord() {  }


    /**
     * For example "<uuid>-expense-record-1700000000000"; the UUID keeps ids unique even when made
     * in the same millisecond.
     */
    private static String generateRecordId() {
        return String.format("%s-expense-record-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    // Model Helper Methods

    public String getIdValue() {
        return a(); // returns the id of this expense record
    }


    public String getLocalIdValue() {
        return j(); // returns the local id of this expense record
    }


    public double getLatitudeValue() {
        return N();
    }


    public double getLongitudeValue() {
        return l0();
    }


    // Coordinates as "latitude,longitude"
    public String getCoordinatesText() {
        return String.format("%s,%s", Double.valueOf(getLatitudeValue()), Double.valueOf(getLongitudeValue()));
    }


    public String getNotesValue() {
        return x2();
    }


    public String formatLongDate(Locale locale) {
        // Each date formatter is built per call, and the date must be non-null or format throws.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, d MMM yyyy", locale);
        return dateFormatter.format(getDateValue());
    }


    public String formatShortDate(Locale locale) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yy", locale);
        return dateFormatter.format(getDateValue());
    }


    public String getDateTimeText() {
        // Unlike the other date helpers, this one always uses the device default locale.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateTimeFormatter.format(getDateValue());
    }


    public String getLocationValue() {
        return k();
    }


    public String getExpenseLabelValue() {
        return v0();
    }


    public int getExpenseIdValue() {
        return U0();
    }


    public String getAddressValue() {
        return s();
    }


    public String getClientNameValue() {
        return q3();
    }


    public int getClientIdValue() {
        return E2();
    }


    public Date getDateValue() {
        return E();
    }


    public int getRecordTypeValue() {
        return v();
    }


    /**
     * Parses the amount text, falling back to zero when it is empty or not a valid number.
     */
    public BigDecimal getAmountValue() {
        try {
            return (TextUtils.isEmpty(getAmountTextValue())) ? new BigDecimal(0) : new BigDecimal(getAmountTextValue());
        } catch (Exception e) {
            return new BigDecimal(0);
        }
    }


    public String getAmountTextValue() {
        return v1();
    }

    public void setSyncValue(boolean isSync) {
        c(isSync);
    }

    public void setIdValue(int id) {
        // The server id is an int but is stored as its decimal string, e.g. 42 becomes "42".
        b(Integer.toString(id));
    }


    // Setters & Getters
    @Override
    public String a() {
        return id;
    }

    @Override
    public void b(String id) {
        this.id = id;
    }


    @Override
    public String j() {
        return localId;
    }

    @Override
    public void d(String localId) {
        this.localId = localId;
    }


    @Override
    public int v() {
        return recordType;
    }

    @Override
    public void f0(int recordType) {
        this.recordType = recordType;
    }


    @Override
    public Date E() {
        return createDate;
    }

    @Override
    public void s0(Date createDate) {
        this.createDate = createDate;
    }


    @Override
    public String s() {
        return address;
    }

    @Override
    public void B(String address) {
        this.address = address;
    }


    @Override
    public String k() {
        return location;
    }

    @Override
    public void f(String location) {
        this.location = location;
    }


    @Override
    public double N() {
        return latitude;
    }

    @Override
    public void r0(double latitude) {
        this.latitude = latitude;
    }


    @Override
    public double l0() {
        return longitude;
    }

    @Override
    public void m0(double longitude) {
        this.longitude = longitude;
    }


    @Override
    public int b0() {
        return projectId;
    }

    @Override
    public void K(int projectId) {
        this.projectId = projectId;
    }


    @Override
    public String x() {
        return projectName;
    }

    @Override
    public void C(String projectName) {
        this.projectName = projectName;
    }


    @Override
    public int U0() {
        return conceptId;
    }

    @Override
    public void u2(int conceptId) {
        this.conceptId = conceptId;
    }


    @Override
    public String v0() {
        return conceptName;
    }

    @Override
    public void B2(String conceptName) {
        this.conceptName = conceptName;
    }


    @Override
    public int E2() {
        return clientId;
    }

    @Override
    public void M1(int clientId) {
        this.clientId = clientId;
    }


    @Override
    public String q3() {
        return clientName;
    }

    @Override
    public void V2(String clientName) {
        this.clientName = clientName;
    }


    @Override
    public String Q1() {
        return tag;
    }

    @Override
    public void s3(String tag) {
        this.tag = tag;
    }


    @Override
    public String v1() {
        return amountText;
    }

    @Override
    public void F2(String amountText) {
        this.amountText = amountText;
    }


    @Override
    public String x2() {
        return notes;
    }

    @Override
    public void v3(String notes) {
        this.notes = notes;
    }


    @Override
    public String p() {
        return versionName;
    }

    @Override
    public void z(String versionName) {
        this.versionName = versionName;
    }


    @Override
    public int q() {
        return status;
    }

    @Override
    public void A(int status) {
        this.status = status;
    }


    @Override
    public boolean h() {
        return isSync;
    }

    @Override
    public void c(boolean isSync) {
        this.isSync = isSync;
    }


    /**
     * Two expense records are equal when both have the same non-null id.
     *
     * @param obj represents a expense record instance
     * @return true if the expense record object has the same id as the other object
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof ExpenseRecord) {
            ExpenseRecord objectCasted = (ExpenseRecord) obj;
            // Equality uses only the server id, so unsynced records with a null id are never
            // equal; hashCode is not overridden.
            return getIdValue() != null && objectCasted.getIdValue() != null && getIdValue().equals(objectCasted.getIdValue());
        }

        return false;
    }


    /**
     * Status codes 1, 2 and 3 each map to one of these checks; any other value makes all three
     * false.
     */
    public Boolean isFirstStatus() {
        return q() == 1;
    }


    public Boolean isSecondStatus() {
        return q() == 2;
    }


    public Boolean isThirdStatus() {
        return q() == 3;
    }


    public String getProjectNameValue() {
        return x();
    }


    public int getProjectIdValue() {
        return b0();
    }


    public String getAppVersionValue() {
        return p();
    }


    public int getStatusValue() {
        return q();
    }
}
