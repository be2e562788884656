/*
 * A Realm-persisted clocking event, with its type code (0 to 3, drawn as in, out, pause and return
 * icons), creation time, note, optional location, project and client, telecommuting flag and sync
 * state. It has three constructors. The no-argument one gives defaults. The second builds a new
 * clocking from live values and stamps it with a generated local id and the current time truncated
 * to the second. The third rebuilds a record from stored values exactly as given. Every public
 * getter and setter goes through the realmGet$/realmSet$ accessors of the Realm proxy interface,
 * not the fields directly. The local id is the primary key. The server id stays separate until
 * setId stores it.
 */
package com.telderel.intratime.database;

import com.telderel.intratime.R;

import app.util.AppUtils;

import android.location.Location;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_ActionRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class Action extends RealmObject implements com_telderel_intratime_database_ActionRealmProxyInterface {

    /**
     * Server-side id. Neither of the first two constructors sets it, so it is null until setId is
     * called or the full constructor supplies it.
     */
    public String id;
    /**
     * Clocking type code, read through getType. The no-argument constructor sets -1 to mark it
     * unset, and getTypeIconRes treats -1 as an unknown type.
     */
    public int action;
    private String note;
    private String location;
    private double latitude;
    private double longitude;
    // Accuracy in meters
    private float accuracy;
    private String projectName;
    private int projectId;
    private Project project;
    private Client client;
    /**
     * Primary key, generated fresh by the first two constructors. The full constructor instead
     * takes it from the caller, so a rebuilt record keeps the key it already had.
     */
    @PrimaryKey
    public String localId;
    private Date createDate;
    private Boolean isLocal;
    private boolean isSync;
    private int telecommuting;
    private String versionName;


    /**
     * Joins a random UUID and the current epoch milliseconds. For example, at millisecond 1234 it
     * yields "<uuid>-action-1234", so two ids created in the same millisecond still differ through
     * their UUID part.
     */
    public static String generateLocalId() {
        return String.format("%s-action-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    /**
     * Realm needs a public no-argument constructor. It starts a record that is local and unsynced,
     * with type -1, telecommuting 0 and a timestamp at the current second.
     */
    public Action() {
        this.realmSet$isLocal(true);
        this.realmSet$action(-1);
        this.realmSet$localId(generateLocalId());
        this.realmSet$isSync(false);
        Calendar cal = Calendar.getInstance();
        // Zeroing the milliseconds keeps createDate at whole seconds, the same precision as the
        // "yyyy-MM-dd HH:mm:ss" output of formatDateTime. For example, 10:15:30.742 is stored as
        // 10:15:30.000.
        cal.set(Calendar.MILLISECOND, 0);
        this.realmSet$createDate(cal.getTime());
        this.realmSet$telecommuting(0);
        realmSet$versionName("3.7.0.18");
    }


    /**
     * Builds a new clocking from live input. A null location leaves the location text null and
     * latitude, longitude and accuracy at 0. A null project leaves projectId at 0 and projectName
     * null.
     */
    public Action(int action, Location location, Client client, Project project, String note, int telecommuting) {
        this.realmSet$isLocal(true);
        this.realmSet$localId(generateLocalId());
        this.realmSet$telecommuting(telecommuting);
        this.realmSet$isSync(false);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        this.realmSet$createDate(cal.getTime());
        this.realmSet$action(action);
        this.realmSet$note(note);
        realmSet$versionName("3.7.0.18");
        if (location != null) {
            // Stores both the text from AppUtils.formatLocation and the raw latitude, longitude
            // and accuracy, so getCoordinates can work without parsing the text.
            this.realmSet$location(AppUtils.formatLocation(location));
            this.realmSet$latitude(location.getLatitude());
            this.realmSet$longitude(location.getLongitude());
            this.realmSet$accuracy(location.getAccuracy());
        }
        if (project != null) {
            this.realmSet$project(project);
            // Copies the project's id and name into plain fields alongside the link, so both are
            // still readable even if the project link is later cleared.
            this.realmSet$projectId(project.getIdValue());
            this.realmSet$projectName(project.getNameValue());
        } else {
            this.realmSet$project(null);
        }
        // The client is stored whether or not it is null, independent of the project.
        this.realmSet$client(client);
    }


    /**
     * Restores a record field by field from existing values. Unlike the other constructors it
     * neither generates a local id nor truncates createDate, so the caller's values are kept
     * exactly.
     */
    public Action(String id, String localId, int action, Date createDate, String note, String location, double latitude, double longitude, float accuracy, Client client, Project project, Boolean isLocal, boolean isSync, int telecommuting, int projectId, String projectName, String versionName) {
        this.realmSet$isLocal(true);
        this.realmSet$id(id);
        this.realmSet$localId(localId);
        this.realmSet$action(action);
        this.realmSet$createDate(createDate);
        this.realmSet$note(note);
        this.realmSet$location(location);
        this.realmSet$latitude(latitude);
        this.realmSet$longitude(longitude);
        this.realmSet$accuracy(accuracy);
        this.realmSet$project(project);
        // The isLocal argument, which may be null, replaces the value set at the top of the
        // constructor.
        this.realmSet$isLocal(isLocal);
        this.realmSet$isSync(isSync);
        this.realmSet$telecommuting(telecommuting);
        this.realmSet$projectId(projectId);
        this.realmSet$projectName(projectName);
        realmSet$versionName(versionName);
        this.realmSet$client(client);
    }


    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(final String id) {
        this.id = id;
    }

    public int getType() {
        return this.realmGet$action();
    }

    /**
     * Maps type codes 0, 1, 2 and 3 to the in, out, pause and return list icons. Any other code,
     * including the -1 default, returns -1, which is not a resource id, so callers must check for
     * it before using the result as a drawable.
     */
    public int getTypeIconRes() {
        switch (getType()) {
            case 0:
                return R.drawable.icon_in_list;
            case 1:
                return R.drawable.icon_out_list;
            case 2:
                return R.drawable.icon_pause_list;
            case 3:
                return R.drawable.icon_return_list;
            default:
                return -1;
        }
    }

    public Client getClient() {
        return this.realmGet$client();
    }

    @Override
    public Client realmGet$client() {
        return client;
    }

    @Override
    public void realmSet$client(final Client client) {
        this.client = client;
    }

    public String getNoteText() {
        return this.realmGet$note();
    }

    public String getLocationText() {
        return this.realmGet$location();
    }

    public String getCoordinates() {
        // %s uses the double's own toString, so the output does not depend on locale. For example,
        // 40.4 and -3.7 give "40.4,-3.7", and a clocking without a location gives "0.0,0.0".
        return String.format("%s,%s", this.getLatitude(), this.getLongitude());
    }

    public Date getDate() {
        return this.realmGet$createDate();
    }

    public String formatDateTime(String timeZoneId) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
        // pattern uses the device locale for its digits. A null zone id keeps the device's default
        // time zone. createDate must be non-null, since format throws on null.
        final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (timeZoneId != null) {
            dateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return dateTimeFormat.format(this.getDate());
    }

    public String formatDate(final Locale locale, String timeZoneId) {
        // Two-digit year, day first, in the locale passed in. The zone rules are the same as in
        // formatDateTime.
        final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", locale);
        if (timeZoneId != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return dateFormat.format(this.getDate());
    }

    // Format time to HH:mm from Date time
    public String formatTime(final Locale locale, String timeZoneId) {
        final DateFormat dateFormat = new SimpleDateFormat("HH:mm", locale);
        if (timeZoneId != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return dateFormat.format(this.getDate());
    }

    public int getProjectId() {
        return this.realmGet$projectId();
    }
    public boolean isTelecommuting() {
        // Only the value 1 counts as telecommuting. Any other stored integer, including 2, reads
        // as false.
        return this.realmGet$telecommuting() == 1;
    }

    public double getLatitude() {
        return this.realmGet$latitude();
    }

    public String getLocalIdText() {
        return this.realmGet$localId();
    }

    public double getLongitude() {
        return this.realmGet$longitude();
    }

    public int getSyncIconRes() {
        // Picks the sync-ok or sync-ko icon from the same flag that isSynced returns.
        return this.isSynced() ? R.drawable.ic_sync_ok_24 : R.drawable.ic_sync_ko_24;
    }

    public Project getProject() {
        return this.realmGet$project();
    }

    public String getId() {
        return this.realmGet$id();
    }


    @Override
    public Boolean realmGet$isLocal()
    {
        return this.isLocal;
    }
    @Override
    public void realmSet$isLocal(final Boolean isLocal)
    {
        this.isLocal = isLocal;
    }

    public void setLocal(final Boolean isLocal) {
        this.realmSet$isLocal(isLocal);
    }
    @Override
    public boolean realmGet$isSync() {
        return this.isSync;
    }
    @Override
    public void realmSet$isSync(final boolean isSync) {
        this.isSync = isSync;
    }
    public boolean isSynced() {
        return this.realmGet$isSync();
    }
    public void setSynced(final boolean isSync) {
        this.realmSet$isSync(isSync);
    }

    @Override
    public int realmGet$action() {
        return action;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }


    @Override
    public void realmSet$action(final int action) {
        this.action = action;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(final double latitude) {
        this.latitude = latitude;
    }


    @Override
    public void realmSet$longitude(final double longitude) {
        this.longitude = longitude;
    }


    public String getVersionName() {
        return this.realmGet$versionName();
    }


    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(final String localId) {
        this.localId = localId;
    }

    /** Sets the server id. */
    public void setId(final String id) {
        this.realmSet$id(id);
    }

    @Override
    public float realmGet$accuracy() {
        return accuracy;
    }
    @Override
    public void realmSet$accuracy(final float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public Date realmGet$createDate() {
        return createDate;
    }

    /**
     * Stores the date as given, without the millisecond truncation the constructors apply.
     */
    public void setDate(final Date createDate) {
        this.realmSet$createDate(createDate);
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$location(final String location) {
        this.location = location;
    }


    @Override
    public Project realmGet$project() {
        return project;
    }

    @Override
    public void realmSet$project(final Project projectModel) {
        this.project = projectModel;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$note(final String note) {
        this.note = note;
    }

    @Override
    public void realmSet$createDate(final Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String realmGet$projectName() {
        return projectName;
    }

    @Override
    public void realmSet$projectName(final String projectName) {
        this.projectName = projectName;
    }

    @Override
    public int realmGet$projectId() {
        return projectId;
    }

    @Override
    public void realmSet$projectId(final int projectId) {
        this.projectId = projectId;
    }

    @Override
    public int realmGet$telecommuting() {
        return telecommuting;
    }

    @Override
    public void realmSet$telecommuting(final int telecommuting) {
        this.telecommuting = telecommuting;
    }

    @Override
    public String realmGet$versionName() {
        return versionName;
    }

    @Override
    public void realmSet$versionName(final String versionName) {
        this.versionName = versionName;
    }
}
