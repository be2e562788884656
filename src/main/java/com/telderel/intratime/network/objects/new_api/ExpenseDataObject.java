/*
 * Carries one expense record between the app and the server and converts a received one into the
 * Realm ExpenseRecord entity. Gson fills the fields from JSON, with SerializedName mapping the
 * snake_case keys, and the setters let code fill a record as well. asRealmObjectList converts each
 * non-null element through asRealmObject. asRealmObject parses the coordinates text into a
 * Location and hands the client, project and expense type to the converters of those classes.
 */
package com.telderel.intratime.network.objects.new_api;

import app.util.AppUtils;

import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.telderel.intratime.database.ExpenseRecord;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ExpenseDataObject {
    private int id;
    @SerializedName("device_uid")
    private String localId;
    private ExpenseTypeDataObject type;
    private Date date;
    @SerializedName("type_id")
    private long typeId;
    /**
     * The annotation names the same key as the field, so it only restates the default mapping.
     */
    @SerializedName("client")
    private ClientDataObject client;
    @SerializedName("project_id")
    private long projectId;
    @SerializedName("project_name")
    private String projectName;
    private ProjectDataObject project;
    @SerializedName("user_comment")
    private String userComment;
    @SerializedName("user_review")
    private String userReview;
    @SerializedName("employee_id")
    private long employeeId;
    private UserDataObject employee;
    @SerializedName("employee_comment")
    private String employeeComment;
    private double amount;
    private int source;
    /**
     * Coordinates are kept as text; asRealmObject parses them with AppUtils.parseLatLng.
     */
    private String coordinates;
    private String image;
    @SerializedName("status_code")
    private int statusCode;
    private String status;
    private String version;

    public double getAmount() {
        return amount;
    }

    public ClientDataObject getClient() {
        return client;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public Date getDate() {
        return date;
    }

    public UserDataObject getEmployee() {
        return employee;
    }

    public String getEmployeeComment() {
        return employeeComment;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLocalId() {
        return localId;
    }

    /**
     * Returns localId when it is neither null nor empty, and otherwise the numeric id as text. For
     * example, localId "a1" gives "a1", while a null localId with id 42 gives "42". asRealmObject
     * passes the result as the second ExpenseRecord argument, beside the id itself.
     */
    public String getLocalIdOrId() {
        if (!TextUtils.isEmpty(localId))
            return localId;
        else
            return Long.toString(id);
    }

    public ProjectDataObject getProject() {
        return project;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ExpenseTypeDataObject getType() {
        return type;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getUserComment() {
        return userComment;
    }

    public String getUserReview() {
        return userReview;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Every field has a setter here except localId, client and version.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setEmployee(UserDataObject employee) {
        this.employee = employee;
    }

    public void setEmployeeComment(String employeeComment) {
        this.employeeComment = employeeComment;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProject(ProjectDataObject project) {
        this.project = project;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(ExpenseTypeDataObject type) {
        this.type = type;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public void setUserReview(String userReview) {
        this.userReview = userReview;
    }

    /**
     * Returns null for a null input. Otherwise the coordinates text is parsed and copied into a
     * new Location whose provider name is "from_api". The id and the amount become text: amount
     * 12.5 gives "12.5" and 10 gives "10.0". The nested client, project and type are converted by
     * their own classes' asRealmObject. Of the comment fields only employeeComment is stored;
     * typeId, projectId, projectName, userComment, userReview, employeeId, employee, source and
     * status are not passed on.
     */
    public static ExpenseRecord asRealmObject(ExpenseDataObject dataObject) {
        if (dataObject != null) {
            // The LatLng is only a step between the text and the Location; its latitude and
            // longitude are copied into the Location below.
            LatLng coordinates = AppUtils.parseLatLng(dataObject.getCoordinates());
            Location location = new Location("from_api");
            location.setLatitude(coordinates.latitude);
            location.setLongitude(coordinates.longitude);
            return new ExpenseRecord(
                    Integer.toString(dataObject.getId()),
                    dataObject.getLocalIdOrId(),
                    dataObject.getDate(),
                    dataObject.getEmployeeComment(),
                    location,
                    ClientDataObject.asRealmObject(dataObject.getClient()),
                    ProjectDataObject.asRealmObject(dataObject.getProject()),
                    ExpenseTypeDataObject.asRealmObject(dataObject.getType()),
                    Double.toString(dataObject.getAmount()),
                    dataObject.getImage(),
                    dataObject.getStatusCode(),
                    dataObject.getVersion(),
                    true
            );
        }
        return null;
    }

    /**
     * Converts the elements in order and skips nulls, so an empty list gives an empty RealmList;
     * the list argument must be non-null for the for-each loop.
     */
    public static RealmList asRealmObjectList(List<ExpenseDataObject> dataObject) {
        RealmList realmObjectList = new RealmList();

        for (ExpenseDataObject item : dataObject) {
            if (item != null)
                realmObjectList.add(ExpenseDataObject.asRealmObject(item));
        }

        return realmObjectList;
    }
}
