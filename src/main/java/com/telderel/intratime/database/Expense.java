package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.y0_2;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for an expense type; equality depends only on the id.
 */
public class Expense extends RealmObject implements y0_2 {

    @PrimaryKey
    public Integer id;
    private String label;
    private String description;
    private String note;


    public Expense() { }

    public Expense(Integer id, String label, String description, String note) {
        y(id);
        T1(label);
        p3(description);
        x3(note);
    }


    // Model Helper Methods
    public String getDescriptionValue() {
        return s2();
    }

    public Integer getIdValue() {
        return a();
    }

    public String getLabelValue() {
        return z2();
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
    public String z2() {
        return label;
    }

    @Override
    public void T1(String label) {
        this.label = label;
    }


    @Override
    public String s2() {
        return description;
    }

    @Override
    public void p3(String description) {
        this.description = description;
    }


    @Override
    public String F1() {
        return note;
    }

    @Override
    public void x3(String note) {
        this.note = note;
    }


    // Extras

    @Override
    public String toString() {
        return z2();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof Expense) {
            Expense objectCasted = (Expense) obj;
            return getIdValue() != null && objectCasted.getIdValue() != null && getIdValue().equals(objectCasted.getIdValue());
        }

        return false;
    }
}
