/*
 * Turns one deserialized user record into the stored User and saves it to Realm, either in a
 * blocking transaction on a Realm the caller passes in or asynchronously on the default Realm.
 * Both save paths first build the User with asRealmObject. Inside the transaction they carry over
 * the last Action of the already stored user when its id matches, delete every Schedule and
 * ScheduleTime row, write the new user and replace the LastUser row with its id. The async path
 * hands the mapped, unmanaged User to its listener only after the transaction commits.
 */
package com.telderel.intratime.network.objects.new_api;

import app.util.AppUtils;

import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.LastUser;
import com.telderel.intratime.database.Schedule;
import com.telderel.intratime.database.ScheduleTime;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.OnRealmSuccess;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the user payload of the API to the stored User and writes it to Realm; fields marked
 * SerializedName are read under the JSON key given in the annotation, the rest under their own name.
 */
public class UserDataObject {

    @SerializedName("last_access")
    private Date lastAccess;
    @SerializedName("last_clocking")
    private ClockingDataObject lastClocking;
    @SerializedName("plan_type")
    private PlanType planType;
    @SerializedName("companyUnique")
    private String companyUnique;
    @SerializedName("gender_name")
    private String genderName;
    @SerializedName("termination_date")
    private Date terminationDate;
    @SerializedName("discharge_date")
    private Date dischargeDate;
    @SerializedName("deleted_at")
    private Date deletedAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("must_change_pin")
    private boolean mustChangePin;
    @SerializedName("document_type")
    private int documentType;
    private SettingsDataObject settings;
    private CompanyDataObject company;
    private Map<String, ScheduleDataObject> schedules;
    private String name;
    private String document;
    private String nss;
    private String avatar;
    private String language;
    private String email;
    private List<ClientDataObject> clients;
    private long id;
    private long uid;
    private int gender;
    private int role;
    private boolean active;
    private boolean disabled;
    private boolean deleted;

    /**
     * Builds an unmanaged User from the payload, or returns null for a null payload. The settings
     * object and every nested setting read below must be present, because each is dereferenced
     * without a check; clients, company and schedules go through their own mappers. The user id is
     * the numeric id as a decimal string, so id 42 gives "42", and a missing plan type gives plan
     * id 0.
     */
    public static User asRealmObject(UserDataObject userDataObject, String token) {
        if (userDataObject == null) {
            return null;
        }

        SettingsDataObject settingsDataObject = userDataObject.getSettings();

        // Stays null when there is no last access date or formatting throws, so the User then gets
        // no last action text.
        String lastAction = null;
        // Uses the app's date-time pattern in the device's default locale, so the same date can
        // produce different text on devices with other locales.
        DateFormat dateFormat = new SimpleDateFormat(AppUtils.getDateTimePattern(), Locale.getDefault());
        if (userDataObject.getLastAccess() != null) {
            try {
                lastAction = dateFormat.format(userDataObject.getLastAccess());
            } catch (Exception e) {
                // Nothing to do
            }
        }

        return new User(Long.toString(userDataObject.getId())
                , userDataObject.getName()
                , userDataObject.getEmail()
                , userDataObject.getEmail()
                , token
                , CompanyDataObject.asRealmObject(userDataObject.getCompany())
                , userDataObject.getAvatar()
                , settingsDataObject.getUseServerTime().getValue() ? 1 : 0
                , settingsDataObject.getForceLocation().getValue() ? 1 : 0
                , settingsDataObject.getHasTelecommuting().getValue() ? 1 : 0
                , settingsDataObject.getNotSaveCoordinates().getValue()
                , settingsDataObject.getBlockVacationRequest().getValue()
                , settingsDataObject.getAutocloseClocking().getValue().getActive().getValue()
                , settingsDataObject.getBlockEntryClockings().getValue().getActive().getValue()
                , settingsDataObject.getBlockEntryClockings().getValue().getMinutes().getValue()
                , settingsDataObject.getClockInReminder().getValue().getActive().getValue()
                , settingsDataObject.getClockInReminder().getValue().getMinutes().getValue()
                , settingsDataObject.getClockOutReminder().getValue().getActive().getValue()
                , settingsDataObject.getClockOutReminder().getValue().getMinutes().getValue()
                , settingsDataObject.getApiComments().getValue() ? 1 : 0
                , ClientDataObject.asRealmObjectList(userDataObject.getClients())
                , lastAction
                , null
                , userDataObject.isMustChangePin()
                , userDataObject.getSchedules() != null ? ScheduleDataObject.asRealmObjectList(userDataObject.getSchedules()) : new RealmList<>()
                ,userDataObject.getPlanType() != null ? userDataObject.getPlanType().getId() : 0);
    }

    /**
     * Blocks until the transaction on the caller's Realm commits. The payload must not be null,
     * because the mapped user is dereferenced inside the transaction.
     */
    public static void userCopyToRealmOrUpdate(Realm realm, UserDataObject userDataObject, String token) {
        User user = asRealmObject(userDataObject, token);

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                User storedUser = realm.where(User.class).findFirst();

                // The last action is kept only when the stored user (the first User row) has the
                // same id string as the new one. A different or absent stored user sets it to
                // null, so logging in as someone else starts with no action.
                Action action = storedUser != null && storedUser.getUserId().equals(user.getUserId()) ? storedUser.getLastAction() : null;
                user.setActionAndNotify(action);

                // Deletes all schedules before the write, so afterwards only the schedules in this
                // payload remain, and a payload without schedules leaves none stored.
                realm.where(ScheduleTime.class).findAll().deleteAllFromRealm();
                realm.where(Schedule.class).findAll().deleteAllFromRealm();
                realm.copyToRealmOrUpdate(user);
                // Clearing LastUser before the insert leaves exactly one row, which holds the id
                // just saved.
                realm.delete(LastUser.class);
                realm.insert(new LastUser(user.getUserId()));
            }
        });
    }

    /**
     * Runs the same steps as userCopyToRealmOrUpdate, but the write happens in the background
     * through Realm's async transaction and the result comes back through the listener.
     */
    public static void userCopyToRealmOrUpdateAsync(UserDataObject userDataObject, String token, OnRealmSuccess<User> onSuccessListener) {
        User user = asRealmObject(userDataObject, token);

        // The transaction runs on its own instance, so the one opened here is closed once it is
        // handed over.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        User storedUser = realm.where(User.class).findFirst();

                        Action action = storedUser != null && storedUser.getUserId().equals(user.getUserId()) ? storedUser.getLastAction() : null;
                        user.setActionAndNotify(action);

                        realm.where(ScheduleTime.class).findAll().deleteAllFromRealm();
                        realm.where(Schedule.class).findAll().deleteAllFromRealm();
                        // insertOrUpdate writes without returning a managed copy, so user stays
                        // unmanaged and can be passed to the listener on the calling thread.
                        realm.insertOrUpdate(user);
                        realm.delete(LastUser.class);
                        realm.insert(new LastUser(user.getUserId()));
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Reached only after a successful commit. No error callback is passed, so
                        // a failed transaction never calls the listener.
                        onSuccessListener.onSuccess(user);
                    }
                }
        );
        realm.close();
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ClientDataObject> getClients() {
        return clients;
    }

    public CompanyDataObject getCompany() {
        return company;
    }

    public String getCompanyUnique() {
        return companyUnique;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public Date getDischargeDate() {
        return dischargeDate;
    }

    public String getDocument() {
        return document;
    }

    public int getDocumentType() {
        return documentType;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getGenderName() {
        return genderName;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public Date getLastAccess() {
        return lastAccess;
    }

    public ClockingDataObject getLastClocking() {
        return lastClocking;
    }

    public String getName() {
        return name;
    }

    public String getNss() {
        return nss;
    }

    public PlanType getPlanType() {
        return planType;
    }

    public int getRole() {
        return role;
    }

    /**
     * Drops the map keys and returns the values in a new list, in the map's iteration order. An
     * absent map gives an empty list, not null.
     */
    public List<ScheduleDataObject> getSchedules() {
        if (schedules == null) {
            return new ArrayList<>();
        }

        return new ArrayList<>(schedules.values());
    }

    public SettingsDataObject getSettings() {
        return settings;
    }

    public Date getTerminationDate() {
        return terminationDate;
    }

    public long getUid() {
        return uid;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isMustChangePin() {
        return mustChangePin;
    }
}
