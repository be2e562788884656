package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.u1;

/**
 * Realm model of the signed-in user; id is local only and carries no serialized name, so Gson
 * leaves it unset.
 */
public class User extends RealmObject implements u1 {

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


    private Action lastAction;

    @SerializedName("company")
    private Company company;

    @SerializedName("change_pin")
    private Boolean changePin;

    /**
     * Every new User gets id "1" and an empty project list, so a save always targets that one
     * record.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).m0();
        }
        setId("1");
        setProjects(new RealmList<Project>());
        // Set on the field directly; Gson can still overwrite it with the value under change_pin.
        this.changePin=false;
    }

    public Action getLastAction() {
        return F0();
    }

    public String getName() {
        return e();
    }

    public RealmList<Project> getProjects() {
        return u0();
    }

    public String getToken() {
        return R();
    }

    public String getUserId() {
        return g0();
    }

    @Override
    public String a() {
        return id;
    }

    public String getUserImage() {
        return V();
    }

    public String getUsername() {
        return h0();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastAction(Action lastAction) {
        this.lastAction = lastAction;
    }

    /**
     * Raw RealmList type, so no element check is made on what is passed in.
     */
    public void setProjects(RealmList projects) {
        this.projects = projects;
    }

    /**
     * Plain alias of setLastAction.
     */
    public void assignLastAction(Action action) {
        setLastAction(action);
    }

    @Override
    public String g0() {
        return userId;
    }

    @Override
    public String h0() {
        return username;
    }


    @Override
    public String e() {
        return name;
    }

    @Override
    public String R() {
        return token;
    }

    @Override
    public String V() {
        return userImage;
    }

    @Override
    public String w() {
        return email;
    }

    @Override
    public String o0() {
        return last_access;
    }

    @Override
    public RealmList u0() {
        return projects;
    }

    @Override
    public Action F0() {
        return lastAction;
    }

    @Override
    public Company F() {
        return company;
    }

    public Boolean getChangePin() {
        return changePin;
    }

    /**
     * Returns the company only when this user and its company both pass P0(); null when F() is
     * null.
     */
    public Company getValidCompany() {
        return P0() && F() != null && F().P0()
                ? (Company)F()
                : null;
    }
}
