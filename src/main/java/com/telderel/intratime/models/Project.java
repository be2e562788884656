/*
 * Realm-persisted project mapped by Gson from PROJECT_* keys and optionally linked to a Client.
 * Getters read through the realmGet$ accessors, while assignId and assignProjectName only delegate
 * to the setters. A User keeps these in its projects list.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_ProjectRealmProxyInterface;

public class Project extends RealmObject implements com_telderel_intratime_models_ProjectRealmProxyInterface {

    @SerializedName("PROJECT_ID")
    private Integer id;

    @SerializedName("PROJECT_NAME")
    private String projectName;

    @SerializedName("PROJECT_COMPANY")
    private String projectCompany;

    @SerializedName("client")
    private Client client;

    public Project(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return realmGet$id();
    }

    public String getProjectName() {
        return realmGet$projectName();
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    /**
     * Returns the bare name, so the project shows as its name wherever it is turned into text; the
     * result is null when no name is set.
     */
    @Override
    public String toString() {
        return realmGet$projectName();
    }

    /**
     * Two projects are equal only when both ids are non-null and equal, and names are ignored; a
     * project with a null id equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && (o instanceof Project)) {
            Project project = (Project) o;
            return (this.getId() != null && project.getId() != null && this.getId().equals(project.getId()));
        }
        return false;
    }

    public void assignId(Integer id) {
        setId(id);
    }

    public void assignProjectName(String projectName) {
        setProjectName(projectName);
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$projectName() {
        return projectName;
    }

    @Override
    public String realmGet$projectCompany() {
        return projectCompany;
    }

    @Override
    public Client realmGet$client() {
        return client;
    }
}
