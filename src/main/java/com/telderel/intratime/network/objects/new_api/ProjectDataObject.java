/*
 * Represents a project, either parsed from the API or built in code from an id and a name, and
 * converts it into the Realm Project entity one at a time or in lists.
 */
package com.telderel.intratime.network.objects.new_api;

import com.telderel.intratime.database.Project;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProjectDataObject {
    private final long id;
    private final String name;
    private final boolean active;
    private final boolean deleted;
    @SerializedName("deleted_at")
    private final Date deletedAt;

    /**
     * Builds a project from only an id and a name, marked active and not deleted, with no deletion
     * date.
     */
    public ProjectDataObject (long id, String name) {
        this.id = id;
        this.name = name;
        this.active = true;
        this.deleted = false;
        this.deletedAt = null;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Returns null for a null input; otherwise the cast narrows the long id to int, and it is
     * passed with the name and a constant "" third argument.
     */
    public static Project asRealmObject(ProjectDataObject dataObject) {
        if (dataObject != null)
            return new Project(
                    (int) dataObject.getId(),
                    dataObject.getName(),
                    ""
            );
        return null;
    }

    /**
     * This loop has no null check, so a null element goes to asRealmObject, which returns null,
     * and that null is passed to add.
     */
    public static RealmList asRealmObjectList (List<ProjectDataObject> dataObject) {
        RealmList realmObjectList = new RealmList();

        for (ProjectDataObject object: dataObject) {
            realmObjectList.add(ProjectDataObject.asRealmObject(object));
        }

        return realmObjectList;
    }
}
