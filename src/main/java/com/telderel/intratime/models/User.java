/*
 * Realm-persisted user mapped by Gson from USER_* keys, together with its projects, its company
 * and a change_pin flag. The constructor fixes the local id to "1" and starts an empty project
 * list, so projects is non-null unless it is later overwritten. The last action is held as a link
 * set through assignLastAction, and getValidCompany guards company reads against Realm objects
 * that are no longer valid. Getters read through the realmGet$ accessors, except getChangePin,
 * which reads its field directly.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_UserRealmProxyInterface;

public class User extends RealmObject implements com_telderel_intratime_models_UserRealmProxyInterface {

    /**
     * Local key with no SerializedName; the constructor sets it to "1" for every instance, and it
     * is separate from the server's USER_ID.
     */
    private String id;

    @SerializedName("USER_ID")
    private String userId;

    @SerializedName("USER_USERNAME")
    private String username;

    @SerializedName("USER_NAME")
    private String name;

    @SerializedName("USER_TOKEN")
    private String token;

    @SerializedName("USER_IMAGE")
    private String userImage;

    @SerializedName("USER_EMAIL")
    private String email;

    @SerializedName("USER_LAST_ACCESS")
    private String last_access;

    @SerializedName("projects")
    private RealmList<Project> projects;


    /**
     * Carries no SerializedName, so Gson can map it only by its field name; locally it is set
     * through assignLastAction.
     */
    private Action lastAction;

    @SerializedName("company")
    private Company company;

    /**
     * Boxed Boolean: the constructor sets it to false, but a JSON null for change_pin would leave
     * it null, so getChangePin can return null.
     */
    @SerializedName("change_pin")
    private Boolean changePin;

    /**
     * Runs for every instance, including those Gson builds through this no-argument constructor,
     * so id, projects and changePin start as "1", an empty list and false before any JSON values
     * are applied.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId("1");
        setProjects(new RealmList<Project>());
        this.changePin=false;
    }

    public Action getLastAction() {
        return realmGet$lastAction();
    }

    public String getName() {
        return realmGet$name();
    }

    public RealmList<Project> getProjects() {
        return realmGet$projects();
    }

    public String getToken() {
        return realmGet$token();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    public String getUserImage() {
        return realmGet$userImage();
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastAction(Action lastAction) {
        this.lastAction = lastAction;
    }

    public void setProjects(RealmList projects) {
        this.projects = projects;
    }

    public void assignLastAction(Action action) {
        setLastAction(action);
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$username() {
        return username;
    }


    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$userImage() {
        return userImage;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$last_access() {
        return last_access;
    }

    @Override
    public RealmList realmGet$projects() {
        return projects;
    }

    @Override
    public Action realmGet$lastAction() {
        return lastAction;
    }

    @Override
    public Company realmGet$company() {
        return company;
    }

    public Boolean getChangePin() {
        return changePin;
    }

    /**
     * Returns the company only when this user and its company are both valid; null when there is
     * no company.
     */
    public Company getValidCompany() {
        return isValid() && realmGet$company() != null && realmGet$company().isValid()
                ? realmGet$company()
                : null;
    }
}
