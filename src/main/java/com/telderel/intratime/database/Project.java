package com.telderel.intratime.database;

import com.telderel.intratime.network.objects.new_api.ProjectDataObject;

import io.realm.C0_2;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm model for a project; its id is a nullable Integer.
 */
public class Project extends RealmObject implements C0_2 {

    private Integer id;
    private String name;
    private String code;


    public Project() { }

    public Project(Integer id, String name, String code) {
        y(id);
        C(name);
        H0(code);
    }


    // Methods to map to DataObject
    public static ProjectDataObject toDataObject(Project project) {
        if (project != null)
            return new ProjectDataObject(project.a() != null ? project.a() : 0, project.x());
        else
            return null;
    }

    /**
     * The returned list keeps the input order and holds a null entry for each null project; a null
     * list argument throws.
     */
    public static List toDataObjects(List<Project> projectList) {
        List<ProjectDataObject> list = new ArrayList<>();
        for (Project project : projectList)
            list.add(toDataObject(project));
        return list;
    }


    // Model Helper Methods
    public Integer getIdValue() {
        return a();
    }


    public String getNameValue() {
        return x();
    }


    // Setters & Getters

    @Override
    public Integer a() {
        return id;
    }

    @Override
    public void y(Integer id) {
        this.id = id;
    }


    @Override
    public String x() {
        return name;
    }

    @Override
    public void C(String name) {
        this.name = name;
    }


    @Override
    public String y0() {
        return code;
    }

    @Override
    public void H0(String code) {
        this.code = code;
    }

    // Extras

    @Override
    public String toString() {
        return x();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof Project) {
            Project objectCasted = (Project) obj;
            return getIdValue() != null && objectCasted.getIdValue() != null && getIdValue().equals(objectCasted.getIdValue());
        }

        return false;
    }
}
