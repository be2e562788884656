/*
 * Stores a category record with an id, slug, display name and two timestamps, and provides two
 * prebuilt instances with ids 1 and 2.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Type extends RealmObject {
    /**
     * Both dates of each constant are set to the time the class is loaded.
     */
    public static final Type VACATION = new Type(1, "vacaciones", "Vacaciones", new Date(), new Date());
    public static final Type ATTENDANCE = new Type(2, "incidencias", "Fichajes", new Date(), new Date());

    /**
     * The id is the primary key, so each id maps to one stored Type.
     */
    @PrimaryKey
    private int id;
    private String slug;
    private String name;
    private Date created_at;
    private Date updated_at;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Prints all five fields, with the dates in Date.toString form.
        return "Type{" +
                "id=" + id +
                ", slug='" + slug + '\'' +
                ", name='" + name + '\'' +
                ", created_at=" + created_at +
                ", updated_at=" + updated_at +
                '}';
    }

    public Type() {
    }

    public Type(int id, String slug, String name, Date created_at, Date updated_at) {
        this.id = id;
        this.slug = slug;
        this.name = name;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }
}
