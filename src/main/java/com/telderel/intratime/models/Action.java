/*
 * Stores one clock action (in, exit, pause or return) as a Realm object whose Gson names match the
 * server's INOUT_ fields. Both constructors mark the action as local and not synced, give it a
 * random local id, and stamp the current time cut to whole seconds. The second constructor also
 * copies location and project data when they are given. Public getters read through the realmGet$
 * accessors, setters write the fields, and the update methods only forward to the setters. The
 * format methods render createDate for a chosen locale and time zone, and the icon methods map the
 * type and the sync flag to drawables.
 */
package com.telderel.intratime.models;

import android.location.Location;

import com.google.gson.annotations.SerializedName;
import com.telderel.intratime.R;

import app.util.AppUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_ActionRealmProxyInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class Action extends RealmObject implements com_telderel_intratime_models_ActionRealmProxyInterface {
    // Action types
    public static final int IN = 0;
    public static final int EXIT = 1;
    public static final int PAUSE = 2;
    public static final int RETURN = 3;
    /**
     * The four type values above, joined with commas.
     */
    public static final String ACTION_TYPE_SUPPORTED = "0,1,2,3";

    public static final String TAG_ID = "ACTION_ID";
    public static final int PAGE_LIST = 25;

    /**
     * Server-side id. It is set by updateId or setId, and both constructors leave it null. localId
     * is made on the device by generateActionId, so an action can be identified before it has a
     * server id.
     */
    @SerializedName("INOUT_ID")
    public String id;
    @SerializedName("INOUT_DEVICE_UID")
    public String localId;
    @SerializedName("INOUT_TYPE")
    public int action;
    @SerializedName("INOUT_COORDINATES")
    private String coordinates;
    @SerializedName("INOUT_DATE")
    private Date createDate;
    private double latitude;
    private double longitude;
    private float accuracy;
    @SerializedName("INOUT_PROJECT_ID")
    private int projectId;
    @SerializedName("INOUT_PROJECT_NAME")
    private String projectName;
    @SerializedName("INOUT_COMMENTS")
    private String comment;
    private Project project;
    /**
     * A boxed Boolean. Unlike isSync it can hold null, so getIsLocal can return null.
     */
    private Boolean isLocal;
    private boolean isSync;
    @SerializedName("INOUT_TELECOMMUTING")
    private int telecommuting;
    private String versionName;

    /**
     * Sets the same defaults as the full constructor, but action keeps the int default 0, which
     * equals IN.
     */
    public Action() {
        // Only Realm proxy instances get their object context injected. For a plain instance this
        // check is false.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setIsLocal(true);
        this.setLocalId(Action.generateActionId());
        this.setSync(false);
        Calendar c = Calendar.getInstance();
        // Clearing milliseconds keeps the date to whole seconds. A clock reading 10:15:30.742 is
        // stored as 10:15:30.000, the precision that formatTime and formatDateTime print.
        c.set(Calendar.MILLISECOND, 0);
        this.setCreateDate(c.getTime());
        this.setTelecommuting(0); //Default - Not
        this.setVersionName("3.5.1.2");
    }

    public Action(int actionTSE,
                  Location location,
                  Project project,
                  String comment,
                  int telecommuting) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setIsLocal(true);
        this.setLocalId(Action.generateActionId());
        this.setTelecommuting(telecommuting);
        this.setSync(false);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        this.setCreateDate(c.getTime());
        this.setAction(actionTSE);
        this.setComment(comment);
        this.setVersionName("3.5.1.2");

        // With a null location, coordinates stays null and latitude, longitude and accuracy stay
        // 0, so getCoordinatesString gives "0.0,0.0".
        if (location != null) {
            this.setCoordinates(AppUtils.formatLocation(location));
            this.setLatitude(location.getLatitude());
            this.setLongitude(location.getLongitude());
            this.setAccuracy(location.getAccuracy());
        }
        // The project id and name are copied next to the Project reference. With a null project
        // they stay 0 and null.
        if (project != null) {
            this.setProject(project);
            this.setProjectId(project.getId());
            this.setProjectName(project.getProjectName());
        } else {
            this.setProject(null);
        }
    }

    /**
     * The result is the UUID string, then "-action-", then the current epoch milliseconds, for
     * example "<uuid>-action-<millis>".
     */
    public static String generateActionId() {
        return String.format("%s-action-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }

    public void updateId(String id) {
        this.setId(id);
    }

    public void updateLocalId(String localId) {
        this.setLocalId(localId);
    }

    public void updateAction(int action) {
        this.setAction(action);
    }

    public void updateCoordinates(String coordinates) {
        this.setCoordinates(coordinates);
    }

    public void updateLatitude(double latitude) {
        this.setLatitude(latitude);
    }

    public void updateLongitude(double longitude) {
        this.setLongitude(longitude);
    }

    public void updateCreateDate(Date createDate) {
        this.setCreateDate(createDate);
    }

    public void updateProjectId(int projectId) {
        this.setProjectId(projectId);
    }

    public void updateProjectName(String projectName) {
        this.setProjectName(projectName);
    }

    public void updateProject(Project project) {
        this.setProject(project);
    }

    public void updateSync(boolean isSync) {
        this.setSync(isSync);
    }

    public void updateIsLocal(Boolean isLocal) {
        this.setIsLocal(isLocal);
    }

    /**
     * Returns the action type (IN, EXIT, PAUSE or RETURN).
     *
     * @return the action type
     */
    public int getActionType() {
        return this.realmGet$action();
    }

    /**
     * Any value outside the four types falls through to -1, which is not a drawable, so callers
     * must check for it.
     */
    public int getActionIcon() {
        switch (this.getActionType()) {
            case IN:
                return R.drawable.icon_in_list;
            case PAUSE:
                return R.drawable.icon_pause_list;
            case RETURN:
                return R.drawable.icon_return_list;
            case EXIT:
                return R.drawable.icon_out_list;
        }

        return -1;
    }

    public String getId() {
        return this.realmGet$id();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalId() {
        return this.realmGet$localId();
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getComment() {
        return this.realmGet$comment();
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCoordinates() {
        return this.realmGet$coordinates();
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Built from latitude and longitude with Double.toString. For example, 40.4168 and -3.7038
     * give "40.4168,-3.7038". The coordinates field is different: it is set from
     * AppUtils.formatLocation.
     */
    public String getCoordinatesString() {
        return String.format("%s,%s", this.getLatitude(), this.getLongitude());
    }

    public double getLatitude() {
        return this.realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Returns the action date.
     *
     * @return the action date
     */
    public Date getCreateDate() {
        return this.realmGet$createDate();
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Project getProject() {
        return this.realmGet$project();
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public int getProjectId() {
        return this.realmGet$projectId();
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return this.realmGet$projectName();
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Boolean getIsLocal() {
        return this.realmGet$isLocal();
    }

    public void setIsLocal(Boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean isSynced() {
        return this.realmGet$isSync();
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter is shared between threads. A
     * null zone id keeps the device's default zone, and an unknown id makes TimeZone.getTimeZone
     * fall back to GMT.
     */
    public String formatDate(Locale locale, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy", locale);

        if (timeZoneId != null) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return format.format(this.getCreateDate());
    }

    public String formatTime(Locale locale, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", locale);

        if (timeZoneId != null) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return format.format(this.getCreateDate());
    }

    /**
     * Unlike formatDate and formatTime, this method always uses the device's default locale.
     */
    public String formatDateTime(String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (timeZoneId != null) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }

        return format.format(this.getCreateDate());
    }

    /**
     * The drawable is chosen from isSynced alone.
     */
    public int getSyncIcon() {
        if (this.isSynced()) {
            return R.drawable.ic_sync_ok_24;
        } else {
            return R.drawable.ic_sync_ko_24;
        }
    }

    public int getTelecommuting() {
        return this.realmGet$telecommuting();
    }

    public void setTelecommuting(int telecommuting) {
        this.telecommuting = telecommuting;
    }

    public String getVersionName() {
        return this.realmGet$versionName();
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The public getters read through these accessors rather than reading the fields directly.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$localId() {
        return this.localId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String realmGet$coordinates() {
        return this.coordinates;
    }

    @Override
    public double realmGet$latitude() {
        return this.latitude;
    }

    @Override
    public double realmGet$longitude() {
        return this.longitude;
    }

    @Override
    public float realmGet$accuracy() {
        return this.accuracy;
    }

    @Override
    public Date realmGet$createDate() {
        return this.createDate;
    }

    @Override
    public String realmGet$projectName() {
        return this.projectName;
    }

    @Override
    public Project realmGet$project() {
        return this.project;
    }

    @Override
    public int realmGet$projectId() {
        return this.projectId;
    }

    @Override
    public String realmGet$comment() {
        return this.comment;
    }

    @Override
    public boolean realmGet$isSync() {
        return this.isSync;
    }

    @Override
    public Boolean realmGet$isLocal() {
        return this.isLocal;
    }

    @Override
    public int realmGet$action() {
        return this.action;
    }

    @Override
    public int realmGet$telecommuting() {
        return this.telecommuting;
    }

    @Override
    public String realmGet$versionName() {
        return this.versionName;
    }
}
