/*
 * Models one expense entry that is either built on the device through the full constructor or read
 * by Gson from INOUT_* keys, and is stored by Realm. The constructor copies values from the given
 * Expense, the optional Project and the optional Location into the flat fields, marks the record
 * unsynced and gives it a random local id. A server id can be set afterwards with updateId. The
 * amount is kept as text and parsed to BigDecimal on demand, and the date can be rendered in three
 * text styles.
 */
package com.telderel.intratime.models;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_models_ExpenseRecordRealmProxyInterface;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

@SuppressWarnings("unused")
public class ExpenseRecord extends RealmObject implements com_telderel_intratime_models_ExpenseRecordRealmProxyInterface {
    public static final String EXPENSE_RECORD_TAG_LOCAL_ID = "EXPENSE_RECORD_TAG_LOCAL_ID";
    /**
     * Action code that the full constructor puts into action for every record it builds.
     */
    public static final int EXPENSE = 5;

    @SerializedName("INOUT_IMAGE_URL") private String serverImageUrl;
    /**
     * Server-side location text; latitude and longitude below are filled only by the constructor,
     * not from JSON.
     */
    @SerializedName("INOUT_COORDINATES") private String coordinates;
    private double latitude;
    private double longitude;
    @SerializedName("INOUT_ID") private String id;
    @SerializedName("INOUT_TYPE") public int action;
    @SerializedName("INOUT_DATE") private Date createDate;
    /**
     * The amount arrives and is stored as text; getAmount parses it on each call.
     */
    @SerializedName("INOUT_AMOUNT") private String amountString;
    private BigDecimal amount;
    @SerializedName("INOUT_COMMENTS") private String comment;
    /**
     * The project link is set only by the constructor; JSON supplies just INOUT_PROJECT_ID and
     * INOUT_PROJECT_NAME.
     */
    private Project project;
    @SerializedName("INOUT_PROJECT_ID") private int projectId;
    @SerializedName("INOUT_PROJECT_NAME") private String projectName;
    /**
     * The concept link is set only by the constructor; JSON supplies just INOUT_EXPENSE_ID and
     * INOUT_EXPENSE_NAME.
     */
    private Expense concept;
    @SerializedName("INOUT_EXPENSE_ID") private int conceptId;
    @SerializedName("INOUT_EXPENSE_NAME") private String conceptName;
    /**
     * Local-only value with no JSON key; the constructor stores the path it is given.
     */
    private String picPath;
    private boolean isSync;
    /**
     * Set only by the full constructor, so records built by the no-arg constructor or by Gson have
     * a null localId.
     */
    private String localId;

    /**
     * Needed by Realm and used by Gson; it sets nothing, so isSync is false and localId is null.
     */
    public ExpenseRecord() {}

    /**
     * concept is required: its id is read at once and unboxed into an int, so a null concept or a
     * null concept id throws NullPointerException. location and project may be null.
     */
    public ExpenseRecord(Date createDate,
                         String amountString,
                         Expense concept,
                         Project project,
                         String comment,
                         String picPath,
                         Location location
    ) {
        setLocalId(generateRecordId());
        setSync(false);

        setCreateDate(createDate);
        setAction(ExpenseRecord.EXPENSE);
        // Without a location, coordinates stays null and latitude and longitude stay 0.0, so
        // getLocationString gives "0.0,0.0".
        if (location != null) {
            setCoordinates(AppUtils.formatLocation(location));
            setLatitude(location.getLatitude());
            setLongitude(location.getLongitude());
        }
        // Without a project, projectId stays 0 and projectName stays null.
        if (project != null) {
            setProject(project);
            setProjectId(project.getId());
            setProjectName(project.getProjectName());
        }
        setConcept(concept);
        setConceptId(concept.getId());
        setConceptName(concept.getReason());

        // Stored as given; an invalid string is not rejected here and only reads as zero later in
        // getAmount.
        setAmountString(amountString);

        setComment(comment);
        setPicPath(picPath);
    }

    /**
     * Gives "<random UUID>-expense-record-<epoch millis>", in the same shape as the local ids of
     * the clock request classes.
     */
    private static String generateRecordId() {
        return String.format("%s-expense-record-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }

    public String getId() {
        return realmGet$id();
    }

    public int getAction() {
        return realmGet$action();
    }

    public String getAmountString() {
        return realmGet$amountString();
    }

    // Falls back to zero when the amount is missing or not a valid number
    public BigDecimal getAmount() {
        // Traced: "12.50" gives 12.50; null or "" gives 0 through TextUtils.isEmpty; "12,50" makes
        // BigDecimal throw NumberFormatException, which the catch turns into 0.
        try {
            if (TextUtils.isEmpty(getAmountString())) {
                return new BigDecimal(0);
            }
            return new BigDecimal(getAmountString());
        } catch (Exception e) {
            return new BigDecimal(0);
        }
    }

    public Date getCreateDate() {
        return realmGet$createDate();
    }

    /**
     * Same fixed pattern and default locale as the clock request text getters; createDate must not
     * be null.
     */
    public String getCreateDateTimeText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(getCreateDate());
    }

    /**
     * Two-digit year and no time, in the caller's locale.
     */
    public String formatCreateDateShort(Locale locale) {
        return new SimpleDateFormat("dd/MM/yy", locale).format(getCreateDate());
    }

    public String formatCreateDateLong(Locale locale) {
        // Abbreviated weekday and month names come from the given locale, so the same date reads
        // differently per language.
        return new SimpleDateFormat("EEE, d MMM yyyy", locale).format(getCreateDate());
    }

    public String getComment() {
        return realmGet$comment();
    }


    public String getPicPath() {
        return realmGet$picPath();
    }

    public boolean isSync() {
        return realmGet$isSync();
    }

    public Project getProject() {
        return realmGet$project();
    }

    public Expense getConcept() {
        return realmGet$concept();
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    /**
     * Joins the two doubles with a comma; for latitude 40.5 and longitude -3.25 it returns
     * "40.5,-3.25".
     */
    public String getLocationString() {
        return String.format("%s,%s", getLatitude(), getLongitude());
    }

    public String getProjectName() {
        return realmGet$projectName();
    }

    public String getConceptName() {
        return realmGet$conceptName();
    }

    public String getLocalId() {
        return realmGet$localId();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$action() {
        return action;
    }

    @Override
    public String realmGet$amountString() {
        return amountString;
    }

    @Override
    public Date realmGet$createDate() {
        return createDate;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public Project realmGet$project() {
        return project;
    }

    @Override
    public int realmGet$projectId() {
        return projectId;
    }

    @Override
    public String realmGet$projectName() {
        return projectName;
    }

    @Override
    public Expense realmGet$concept() {
        return concept;
    }

    @Override
    public int realmGet$conceptId() {
        return conceptId;
    }

    @Override
    public String realmGet$conceptName() {
        return conceptName;
    }

    @Override
    public String realmGet$picPath() {
        return picPath;
    }

    @Override
    public boolean realmGet$isSync() {
        return isSync;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$serverImageUrl() {
        return serverImageUrl;
    }

    @Override
    public String realmGet$coordinates() {
        return coordinates;
    }

    @Override
    public String realmGet$localId() {
        return localId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setAmountString(String amountString) {
        this.amountString = amountString;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setConcept(Expense concept) {
        this.concept = concept;
    }

    public void setConceptId(int conceptId) {
        this.conceptId = conceptId;
    }

    public void setConceptName(String conceptName) {
        this.conceptName = conceptName;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setSync(boolean sync) {
        this.isSync = sync;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * Sets the same id that equals compares, so two copies of one record become equal only once
     * both carry it.
     */
    public void updateId(String id) {
        setId(id);
    }

    public void updateSync(boolean sync) {
        setSync(sync);
    }

    /**
     * Matches only on a non-null shared id: records that still have no id never compare equal, not
     * even a record with itself, and localId plays no part.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null && obj instanceof ExpenseRecord) {
            ExpenseRecord record = (ExpenseRecord) obj;
            if (getId() != null && record.getId() != null && getId().equals(record.getId())) {
                equal = true;
            }
        }
        return equal;
    }

}
