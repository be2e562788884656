package com.telderel.intratime.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import schedule.ScheduleSyncHelper;

public class User extends RealmObject {
    private int blockEntryClockingsMinutes;
    private String firstName;
    private String lastName;
    private String email;
    private String document;
    private String token;
    private Company company;
    private String locale;
    private String last_access;
    private Action lastAction;
    private RealmList<Client> clients = new RealmList<>();
    private Boolean changePin = false;
    private RealmList<Schedule> schedules = new RealmList<>();

    @PrimaryKey
    private String id = "1";
    private int clockOutReminderMinutes;

    private Integer isUseServerTime;
    private Integer isForceLocation;

    private int comments;
    private int clockInReminderMinutes;

    private int planType;
    private int isTelecommuting;
    private boolean saveCoordinates;
    private boolean blockVacationRequest;
    private boolean autocloseClocking;
    private boolean blockEntryClockingsActive;
    private boolean clockInReminderActive;
    private boolean clockOutReminderActive;

    public User() {
        super();
        // Fields are set explicitly so objects built by Realm start from zero server time, forced
        // location, telecommuting, comments and plan type.
        isUseServerTime = 0;
        isForceLocation = 0;
        isTelecommuting = 0;
        comments = 0;
        planType = 0;
    }

    public User(String userId, String displayName, String email, String document,
                String token, Company company, String avatar,
                Integer isUseServerTime, Integer isForceLocation, int isTelecommuting, boolean notSaveCoordinates,
                boolean blockVacationRequest, boolean autocloseClocking, boolean blockEntryClockingsActive, int blockEntryClockingsMinutes, boolean clockInReminderActive,
                int clockInReminderMinutes, boolean clockOutReminderActive, int clockOutReminderMinutes, int comments,
                RealmList<Client> clients, String last_access, Action lastAction, Boolean changePin,
                RealmList<Schedule> schedules, int planType) {
        id = "1";
        this.firstName = userId;
        this.lastName = displayName;
        this.email = email;
        this.document = document;
        this.token = token;
        this.company = company;
        this.locale = avatar;
        this.clients = clients;
        this.last_access = last_access;
        this.lastAction = lastAction;
        this.changePin = changePin;
        this.schedules = schedules;
        // A null setting is stored as 0, matching the getters, which also map null to 0.
        this.isUseServerTime = isUseServerTime != null ? isUseServerTime : 0;
        this.isForceLocation = isForceLocation != null ? isForceLocation : 0;
        this.isTelecommuting = isTelecommuting;
        // The server sends "not save coordinates"; the stored flag is its inverse, so passing
        // true gives isSaveCoordinates() false.
        this.saveCoordinates = !notSaveCoordinates;
        this.blockVacationRequest = blockVacationRequest;
        this.autocloseClocking = autocloseClocking;
        this.blockEntryClockingsActive = blockEntryClockingsActive;
        this.blockEntryClockingsMinutes = blockEntryClockingsMinutes;
        this.clockInReminderActive = clockInReminderActive;
        this.clockInReminderMinutes = clockInReminderMinutes;
        this.clockOutReminderActive = clockOutReminderActive;
        this.clockOutReminderMinutes = clockOutReminderMinutes;
        this.comments = comments;
        this.planType = planType;
    }

    public String getPlaceholder() {
        return null;
    }

    public RealmList findClientProjects(int id) {
        // Matches the client whose "id" field equals the given id. When none is found, an empty
        // unmanaged list is returned instead of null.
        Client client = clients.where().equalTo("id", id).findFirst();

        return client != null ? client.getProjects() : new RealmList();
    }

    /** A stored user with a server token (the token field) is logged in. */
    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }

    public boolean isForceLocationEnabled() {
        return getForceLocation() == 1;
    }

    public boolean isUseServerTimeEnabled() {
        return getUseServerTime() == 1;
    }

    public boolean isCommentsEnabled() {
        return getComments() == 1;
    }

    public boolean isPlanTypeTwo() {
        return getPlanType() == 2;
    }

    public boolean isTelecommuting() {
        return isTelecommuting == 1;
    }


    public void setChangePin(Boolean changePin) {
        this.changePin = changePin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // Action types 0 and 1 are forwarded to the sync helper when the user has clock reminders.
    public void setActionAndNotify(Action action) {
        // The sync runs only for a non-null action of a user with a clock reminder on. The action is
        // stored in every case, even a null one.
        if (action != null && hasClockReminders()) {
            int type = action.getType();
            if (type == 0 || type == 1) {
                // getRealm() is null for an unmanaged user, and then no sync happens.
                Realm realm = getRealm();
                Context context = Realm.getApplicationContext();
                    if (realm != null && context != null) {
                        ScheduleSyncHelper.sync(context, realm, type);
                }
            }
        }
        // The field is written after the sync call, so during the sync lastAction still holds the
        // previous value. On a managed object this write also needs an open write transaction.
        lastAction = action;
    }

    public boolean hasClockReminders() {
        // Either reminder alone is enough.
        return isClockInReminderActive() || isClockOutReminderActive();
    }

    public Integer getUseServerTime() {
        return isUseServerTime != null ? isUseServerTime : 0;
    }

    public Integer getForceLocation() {
        return isForceLocation != null ? isForceLocation : 0;
    }

    public Company getCompany() {
        // Returns null when this user has no company, or it or its company has been deleted or
        // its Realm closed.
        return isValid() && company != null && company.isValid() ? company : null;
    }

    public String getUserId() {
        // The user's server id, kept in the firstName field; the name is in lastName.
        return firstName;
    }

    public boolean isBlockEntryClockingsActive() {
        return blockEntryClockingsActive;
    }

    public boolean isAutocloseClocking() {
        return autocloseClocking;
    }

    public boolean isBlockVacationRequest() {
        return blockVacationRequest;
    }

    public boolean isSaveCoordinates() {
        return saveCoordinates;
    }

    public boolean isClockInReminderActive() {
        return clockInReminderActive;
    }

    public boolean isClockOutReminderActive() {
        return clockOutReminderActive;
    }

    public int getBlockEntryClockingsMinutes() {
        return blockEntryClockingsMinutes;
    }

    public int getClockInReminderMinutes() {
        return clockInReminderMinutes;
    }

    public int getPlanType() {
        return planType;
    }

    public int getComments() {
        return comments;
    }

    public int getClockOutReminderMinutes() {
        return clockOutReminderMinutes;
    }

    public Boolean getChangePin() {
        return changePin;
    }

    public RealmList getClients() {
        return clients;
    }

    public String getEmail() {
        return email;
    }

    public Action getLastAction() {
        return lastAction;
    }

    public RealmList getSchedules() {
        return schedules;
    }

    public String getToken() {
        return token;
    }

    public String getDocument() {
        return document;
    }

    public String getAvatar() {
        return locale;
    }

    public String getDisplayName() {
        return lastName;
    }


}
