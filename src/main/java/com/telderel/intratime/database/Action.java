package com.telderel.intratime.database;

import app.util.AppUtils;

import android.location.Location;

import io.realm.RealmObject;
import io.realm.p0_2;
import io.realm.annotations.PrimaryKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class Action extends RealmObject implements p0_2 {

    public String id;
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
    @PrimaryKey
    public String localId;
    private Date createDate;
    private Boolean isLocal;
    private boolean isSync;
    private int telecommuting;
    private String versionName;


    /**
     * Combines a random UUID with the creation time in milliseconds, giving strings like
     * "<uuid>-action-1700000000000" that stay distinct even if two are made in the same
     * millisecond.
     */
    public static String generateLocalId() {
        return String.format("%s-action-%s", UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
    }


    /**
     * Defaults: active, type -1 (no icon), unsynced, status 0, date truncated to whole seconds.
     */
    public Action() {
        this.X2(true);
        this.f0(-1);
        this.d(generateLocalId());
        this.c(false);
        Calendar cal = Calendar.getInstance();
        // Milliseconds are dropped so stored dates compare equal to second-precision formatted
        // values.
        cal.set(Calendar.MILLISECOND, 0);
        this.s0(cal.getTime());
        this.e3(0);
        z("3.7.0.18");
    }


    /**
     * Builds a new local clocking that starts unsynced; location and project fields stay at their
     * defaults when those arguments are null.
     */
    public Action(int action, Location location, Client client, Project project, String note, int telecommuting) {
        this.X2(true);
        this.d(generateLocalId());
        this.e3(telecommuting);
        this.c(false);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        this.s0(cal.getTime());
        this.f0(action);
        this.B(note);
        z("3.7.0.18");
        if (location != null) {
            // Coordinates and accuracy are copied only when a fix is present; otherwise latitude
            // and longitude stay 0.0.
            this.f(AppUtils.formatLocation(location));
            this.r0(location.getLatitude());
            this.m0(location.getLongitude());
            this.w2(location.getAccuracy());
        }
        if (project != null) {
            this.o1(project);
            // The project id and name are copied alongside the reference, so they remain readable
            // even if the project link is later cleared.
            this.K(project.getIdValue());
            this.C(project.getNameValue());
        } else {
            this.o1(null);
        }
        this.r3(client);
    }


    /**
     * Full field-by-field constructor; the active flag is first set to true and then overwritten
     * by the argument, which may be null.
     */
    public Action(String id, String localId, int action, Date createDate, String note, String location, double latitude, double longitude, float accuracy, Client client, Project project, Boolean isLocal, boolean isSync, int telecommuting, int projectId, String projectName, String versionName) {
        this.X2(true);
        this.b(id);
        this.d(localId);
        this.f0(action);
        this.s0(createDate);
        this.B(note);
        this.f(location);
        this.r0(latitude);
        this.m0(longitude);
        this.w2(accuracy);
        this.o1(project);
        this.X2(isLocal);
        this.c(isSync);
        this.e3(telecommuting);
        this.K(projectId);
        this.C(projectName);
        z(versionName);
        this.r3(client);
    }


    @Override
    public String a() {
        return id;
    }

    @Override
    public void b(final String id) {
        this.id = id;
    }

    public int getType() {
        return this.v();
    }

    /**
     * Types 0 to 3 each map to an icon resource; any other type, including the default -1, returns
     * -1, so callers must check before using it as a resource.
     */
    public int getTypeIconRes() {
        switch (getType()) {
            case 0:
                return 2131165399;
            case 1:
                return 2131165401;
            case 2:
                return 2131165403;
            case 3:
                return 2131165405;
            default:
                return -1;
        }
    }

    public Client getClient() {
        return this.t1();
    }

    @Override
    public Client t1() {
        return client;
    }

    @Override
    public void r3(final Client client) {
        this.client = client;
    }

    public String getNoteText() {
        return this.s();
    }

    public String getLocationText() {
        return this.k();
    }

    public String getCoordinates() {
        // Produces "lat,lon" using default number formatting, e.g. "40.4,-3.7".
        return String.format("%s,%s", this.getLatitude(), this.getLongitude());
    }

    public Date getDate() {
        return this.E();
    }

    /**
     * With a null zone id the device default time zone is used; an unknown id falls back to GMT
     * via TimeZone.getTimeZone.
     */
    public String formatDateTime(String timeZoneId) {
        final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (timeZoneId != null) {
            dateTimeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        // Throws if the date is null.
        return dateTimeFormat.format(this.getDate());
    }

    public String formatDate(final Locale locale, String timeZoneId) {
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
        return this.b0();
    }
    public boolean isClockedIn() {
        // Only status 1 counts as clocked in.
        return this.U2() == 1;
    }

    public double getLatitude() {
        return this.N();
    }

    public String getLocalIdText() {
        return this.j();
    }

    public double getLongitude() {
        return this.l0();
    }

    /**
     * Picks one icon for synced and another for unsynced.
     */
    public int getSyncIconRes() {
        return this.isSynced() ? 2131165396 : 2131165395;
    }

    public Project getProject() {
        return this.r2();
    }

    public String getUuid() {
        return this.a();
    }


    @Override
    public Boolean q1()
    {
        return this.isLocal;
    }
    @Override
    public void X2(final Boolean isLocal)
    {
        this.isLocal = isLocal;
    }

    public void setActive(final Boolean isLocal) {
        this.X2(isLocal);
    }
    @Override
    public boolean h() {
        return this.isSync;
    }
    @Override
    public void c(final boolean isSync) {
        this.isSync = isSync;
    }
    public boolean isSynced() {
        return this.h();
    }
    public void setSynced(final boolean isSync) {
        this.c(isSync);
    }

    @Override
    public int v() {
        return action;
    }

    @Override
    public double l0() {
        return longitude;
    }


    @Override
    public void f0(final int action) {
        this.action = action;
    }

    @Override
    public double N() {
        return latitude;
    }

    @Override
    public void r0(final double latitude) {
        this.latitude = latitude;
    }


    @Override
    public void m0(final double longitude) {
        this.longitude = longitude;
    }


    public String getVersionName() {
        return this.p();
    }


    @Override
    public String j() {
        return localId;
    }

    @Override
    public void d(final String localId) {
        this.localId = localId;
    }

    /** Sets the server id. */
    public void setId(final String id) {
        this.b(id);
    }

    @Override
    public float d3() {
        return accuracy;
    }
    @Override
    public void w2(final float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public Date E() {
        return createDate;
    }

    /**
     * Stores the date as given, without the millisecond truncation the constructors apply.
     */
    public void setDate(final Date createDate) {
        this.s0(createDate);
    }

    @Override
    public String k() {
        return location;
    }

    @Override
    public void f(final String location) {
        this.location = location;
    }


    @Override
    public Project r2() {
        return project;
    }

    @Override
    public void o1(final Project projectModel) {
        this.project = projectModel;
    }

    @Override
    public String s() {
        return note;
    }

    @Override
    public void B(final String note) {
        this.note = note;
    }

    @Override
    public void s0(final Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String x() {
        return projectName;
    }

    @Override
    public void C(final String projectName) {
        this.projectName = projectName;
    }

    @Override
    public int b0() {
        return projectId;
    }

    @Override
    public void K(final int projectId) {
        this.projectId = projectId;
    }

    @Override
    public int U2() {
        return telecommuting;
    }

    @Override
    public void e3(final int telecommuting) {
        this.telecommuting = telecommuting;
    }

    @Override
    public String p() {
        return versionName;
    }

    @Override
    public void z(final String versionName) {
        this.versionName = versionName;
    }
}
