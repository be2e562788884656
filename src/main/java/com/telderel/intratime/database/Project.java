/*
 * Realm model for a project with an Integer id, a name and a code, plus static mapping into
 * ProjectDataObject. equals compares projects by id, and toString returns the name.
 */
package com.telderel.intratime.database;

import com.telderel.intratime.network.objects.new_api.ProjectDataObject;

import io.realm.com_telderel_intratime_database_ProjectRealmProxyInterface;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class Project extends RealmObject implements com_telderel_intratime_database_ProjectRealmProxyInterface {

    private Integer id;
    private String name;
    private String code;


    public Project() { }

    public Project(Integer id, String name, String code) {
        realmSet$id(id);
        realmSet$name(name);
        realmSet$code(code);
    }


    // Methods to map to DataObject
    public static ProjectDataObject toDataObject(Project project) {
        // A null project maps to null; a project with a null id maps to id 0, and code is not
        // passed to the data object.
        if (project != null)
            return new ProjectDataObject(project.realmGet$id() != null ? project.realmGet$id() : 0, project.realmGet$name());
        else
            return null;
    }

    /**
     * Keeps order and size, with one entry per project and null projects becoming null entries;
     * projectList itself must not be null, since the for-each loop would throw.
     */
    public static List toDataObjects(List<Project> projectList) {
        List<ProjectDataObject> list = new ArrayList<>();
        for (Project project : projectList)
            list.add(toDataObject(project));
        return list;
    }


    // Model Helper Methods
    public Integer getIdValue() {
        return realmGet$id();
    }


    public String getNameValue() {
        return realmGet$name();
    }


    // Setters & Getters

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }


    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }


    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    // Extras

    @Override
    public String toString() {
        return realmGet$name();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof Project) {
            Project objectCasted = (Project) obj;
            // Equal only when both ids are non-null and equal, so two projects with null ids never
            // match.
            return getIdValue() != null && objectCasted.getIdValue() != null && getIdValue().equals(objectCasted.getIdValue());
        }

        return false;
    }
}
