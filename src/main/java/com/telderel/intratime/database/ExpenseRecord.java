/*
 * Realm model for one expense entry: an expense concept and amount, optionally tied to a project,
 * a client and a device location, keyed locally by localId while id holds a separately assigned
 * identifier. The first constructor takes every value from the caller, the second copies an
 * existing record but swaps in new notes, and the third builds a fresh unsynced record with a
 * generated localId. The amount is kept as entered text and parsed on demand by getAmountValue,
 * and isFirstStatus, isSecondStatus and isThirdStatus read status as 1, 2 or 3.
 */
package com.telderel.intratime.database;

import app.util.AppUtils;

import android.location.Location;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_ExpenseRecordRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ExpenseRecord extends RealmObject implements com_telderel_intratime_database_ExpenseRecordRealmProxyInterface {

    // Local identifier, generated on the client side
    @PrimaryKey
    private String localId;

    /**
     * Separate from localId and typed as a String; setIdValue turns an int into its decimal text,
     * and equals compares records by this field.
     */
    private String id;

    /**
     * Both building constructors set it to 5; the copy constructor keeps the source record's
     * value.
     */
    public int recordType;

    private Date createDate;
    private String address;
    // Location formatted as text
    private String location;
    /**
     * Latitude and longitude stay 0.0 when no Location is given, since only the non-null branch of
     * the constructors fills them.
     */
    private double latitude;
    private double longitude;
    private int projectId;
    private String projectName;
    private int conceptId;
    private String conceptName;
    private int clientId;
    private String clientName;
    private String tag;

    /**
     * The amount as entered; getAmountValue parses this text on each call instead of reading the
     * amount field.
     */
    private String amountText;
    /**
     * Not assigned by the first or third constructor, so it stays null there; only the copy
     * constructor fills it, from the source record.
     */
    private BigDecimal amount;
    private String notes;

    // Version of the application that created the record
    private String versionName;

    private boolean isSync;
    /**
     * The status helpers compare it against 1, 2 and 3; the default 0 matches none of them.
     */
    private int status;


    /**
     * expense must not be null and must have a non-null id, since its Integer id is unboxed into
     * the int conceptId; project and client are optional, and when absent their ids stay 0 and
     * their names null.
     */
    public ExpenseRecord(String id, String localId, Date createDate, String address, Location location, Client client, Project project, Expense expense, String amount, String notes, int status, String versionName, boolean isSync) {

        realmSet$id(id);
        realmSet$localId(localId);
        realmSet$recordType(5);
        realmSet$createDate(createDate);
        realmSet$address(address);
        if (location != null) {
            // The location string and the two coordinates are set together, so they stay
            // consistent whenever a Location is given.
            realmSet$location(AppUtils.formatLocation(location));
            realmSet$latitude(location.getLatitude());
            realmSet$longitude(location.getLongitude());
        }
        realmSet$conceptId(expense.getIdValue());
        realmSet$conceptName(expense.getLabelValue());
        realmSet$amountText(amount);
        realmSet$notes(notes);
        realmSet$isSync(isSync);
        realmSet$status(status);
        realmSet$versionName(versionName);
        if (project != null) {
            // project.getIdValue() returns an Integer that is unboxed here, so a project with a
            // null id throws NullPointerException.
            realmSet$projectId(project.getIdValue());
            realmSet$projectName(project.getNameValue());
        }
        if (client != null) {
            realmSet$clientId(client.getServerId());
            realmSet$clientName(client.getName());
        }
    }

    /**
     * Copies every field from record except notes, which takes label; status and versionName are
     * not copied, so the copy has status 0 and a null version.
     */
    public ExpenseRecord(ExpenseRecord record, String label) {
        realmSet$id(record.realmGet$id());
        realmSet$localId(record.realmGet$localId());
        realmSet$recordType(record.realmGet$recordType());
        realmSet$createDate(record.realmGet$createDate());
        realmSet$address(record.realmGet$address());
        realmSet$location(record.realmGet$location());
        realmSet$latitude(record.realmGet$latitude());
        realmSet$longitude(record.realmGet$longitude());
        realmSet$projectId(record.realmGet$projectId());
        realmSet$projectName(record.realmGet$projectName());
        realmSet$conceptId(record.realmGet$conceptId());
        realmSet$conceptName(record.realmGet$conceptName());
        realmSet$clientId(record.realmGet$clientId());
        realmSet$clientName(record.realmGet$clientName());
        realmSet$amountText(record.realmGet$amountText());
        amount = (record.amount);
        realmSet$notes(label);
        realmSet$tag(record.realmGet$tag());
        realmSet$isSync(record.realmGet$isSync());
    }

    /**
     * Builds a new local record: id stays null until setIdValue is called, isSync starts false and
     * status stays 0, and like the first constructor it needs a non-null expense with a non-null
     * id.
     */
    public ExpenseRecord(Date createDate, String amountText, Expense expense, Client currentClient, Project project, String address, String note, Location location) {
        realmSet$localId(generateRecordId());
        realmSet$isSync(false);
        realmSet$createDate(createDate);
        realmSet$recordType(5);
        if (location != null) {
            realmSet$location(AppUtils.formatLocation(location));
            realmSet$latitude(location.getLatitude());
            realmSet$longitude(location.getLongitude());
        }
        realmSet$conceptId(expense.getIdValue());
        realmSet$conceptName(expense.getLabelValue());
        realmSet$amountText(amountText);
        realmSet$address(address);
        realmSet$notes(note);
        // The version text is a fixed literal here, while the first constructor takes it as a
        // parameter.
        realmSet$versionName("3.7.0.18");
        if (project != null) {
            realmSet$projectId(project.getIdValue());
            realmSet$projectName(project.getNameValue());
        }
        if (currentClient != null) {
            realmSet$clientId(currentClient.getServerId());
            realmSet$clientName(currentClient.getName());
        }
    }


    /**
     * Needed by Realm, which creates model instances through a public no-argument constructor.
     */
    public ExpenseRecord() {  }


    private static String generateRecordId() {
        // The key is a random UUID, the literal "-expense-record-", then the current time in epoch
        // milliseconds, so keys differ between calls.
        return String.format("%s-expense-record-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    // Model Helper Methods

    public String getIdValue() {
        return realmGet$id(); // returns the id of this expense record
    }


    public String getLocalIdValue() {
        return realmGet$localId(); // returns the local id of this expense record
    }


    public double getLatitudeValue() {
        return realmGet$latitude();
    }


    public double getLongitudeValue() {
        return realmGet$longitude();
    }


    // Coordinates as "latitude,longitude"
    public String getCoordinatesText() {
        // The coordinates are joined by a comma through Double.toString, so latitude 40.5 and
        // longitude -3.7 give "40.5,-3.7"; with no location this gives "0.0,0.0".
        return String.format("%s,%s", Double.valueOf(getLatitudeValue()), Double.valueOf(getLongitudeValue()));
    }


    public String getNotesValue() {
        return realmGet$notes();
    }


    public String formatLongDate(Locale locale) {
        // The pattern gives an abbreviated weekday, the day without padding, an abbreviated month
        // name and the year; the names follow the given locale, and createDate must not be null.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, d MMM yyyy", locale);
        return dateFormatter.format(getDateValue());
    }


    public String formatShortDate(Locale locale) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yy", locale);
        return dateFormatter.format(getDateValue());
    }


    public String getDateTimeText() {
        // Uses the device default locale instead of taking one, and a 24-hour clock through HH.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateTimeFormatter.format(getDateValue());
    }


    public String getLocationValue() {
        return realmGet$location();
    }


    public String getExpenseLabelValue() {
        return realmGet$conceptName();
    }


    public int getExpenseIdValue() {
        return realmGet$conceptId();
    }


    public String getAddressValue() {
        return realmGet$address();
    }


    public String getClientNameValue() {
        return realmGet$clientName();
    }


    public int getClientIdValue() {
        return realmGet$clientId();
    }


    public Date getDateValue() {
        return realmGet$createDate();
    }


    public int getRecordTypeValue() {
        return realmGet$recordType();
    }


    /**
     * Parses the amount text, falling back to zero when it is empty or not a valid number.
     */
    public BigDecimal getAmountValue() {
        try {
            // TextUtils.isEmpty treats null and "" alike, and both give 0; "12.50" parses to
            // 12.50, while "12,50" makes BigDecimal throw NumberFormatException and falls back to
            // 0.
            return (TextUtils.isEmpty(getAmountTextValue())) ? new BigDecimal(0) : new BigDecimal(getAmountTextValue());
        } catch (Exception e) {
            return new BigDecimal(0);
        }
    }


    public String getAmountTextValue() {
        return realmGet$amountText();
    }

    public void setSyncValue(boolean isSync) {
        realmSet$isSync(isSync);
    }

    public void setIdValue(int id) {
        // Stores the decimal text of the int, so 42 becomes "42", which equals then compares as a
        // string.
        realmSet$id(Integer.toString(id));
    }


    // Setters & Getters
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }


    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }


    @Override
    public int realmGet$recordType() {
        return recordType;
    }

    @Override
    public void realmSet$recordType(int recordType) {
        this.recordType = recordType;
    }


    @Override
    public Date realmGet$createDate() {
        return createDate;
    }

    @Override
    public void realmSet$createDate(Date createDate) {
        this.createDate = createDate;
    }


    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }


    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }


    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }


    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }


    @Override
    public int realmGet$projectId() {
        return projectId;
    }

    @Override
    public void realmSet$projectId(int projectId) {
        this.projectId = projectId;
    }


    @Override
    public String realmGet$projectName() {
        return projectName;
    }

    @Override
    public void realmSet$projectName(String projectName) {
        this.projectName = projectName;
    }


    @Override
    public int realmGet$conceptId() {
        return conceptId;
    }

    @Override
    public void realmSet$conceptId(int conceptId) {
        this.conceptId = conceptId;
    }


    @Override
    public String realmGet$conceptName() {
        return conceptName;
    }

    @Override
    public void realmSet$conceptName(String conceptName) {
        this.conceptName = conceptName;
    }


    @Override
    public int realmGet$clientId() {
        return clientId;
    }

    @Override
    public void realmSet$clientId(int clientId) {
        this.clientId = clientId;
    }


    @Override
    public String realmGet$clientName() {
        return clientName;
    }

    @Override
    public void realmSet$clientName(String clientName) {
        this.clientName = clientName;
    }


    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }


    @Override
    public String realmGet$amountText() {
        return amountText;
    }

    @Override
    public void realmSet$amountText(String amountText) {
        this.amountText = amountText;
    }


    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }


    @Override
    public String realmGet$versionName() {
        return versionName;
    }

    @Override
    public void realmSet$versionName(String versionName) {
        this.versionName = versionName;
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
    public boolean realmGet$isSync() {
        return isSync;
    }

    @Override
    public void realmSet$isSync(boolean isSync) {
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
            // Compares id, not localId, so a record from the third constructor, whose id is still
            // null, is never equal to anything, itself included.
            return getIdValue() != null && objectCasted.getIdValue() != null && getIdValue().equals(objectCasted.getIdValue());
        }

        return false;
    }


    public Boolean isFirstStatus() {
        // Returns a boxed Boolean that is never null; status 1 gives true and any other value, 0
        // included, gives false.
        return realmGet$status() == 1;
    }


    public Boolean isSecondStatus() {
        return realmGet$status() == 2;
    }


    public Boolean isThirdStatus() {
        return realmGet$status() == 3;
    }


    public String getProjectNameValue() {
        return realmGet$projectName();
    }


    public int getProjectIdValue() {
        return realmGet$projectId();
    }


    public String getAppVersionValue() {
        return realmGet$versionName();
    }


    public int getStatusValue() {
        return realmGet$status();
    }
}
