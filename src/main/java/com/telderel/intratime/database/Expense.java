/*
 * Realm model for an expense concept keyed by an Integer id; toString shows it by its label, and
 * equals compares expenses by id alone.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_ExpenseRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Expense extends RealmObject implements com_telderel_intratime_database_ExpenseRealmProxyInterface {

    /**
     * A public boxed Integer primary key; it can be null, and a null id makes equals return false.
     */
    @PrimaryKey
    public Integer id;
    private String label;
    private String description;
    private String note;


    public Expense() { }

    public Expense(Integer id, String label, String description, String note) {
        realmSet$id(id);
        realmSet$label(label);
        realmSet$description(description);
        realmSet$note(note);
    }


    // Model Helper Methods
    public String getDescriptionValue() {
        return realmGet$description();
    }

    public Integer getIdValue() {
        return realmGet$id();
    }

    public String getLabelValue() {
        return realmGet$label();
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
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }


    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }


    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }


    // Extras

    @Override
    public String toString() {
        // Returns only the label, so the string form of an expense is its label; a null label
        // gives null.
        return realmGet$label();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof Expense) {
            Expense objectCasted = (Expense) obj;
            // Both ids must be non-null and equal: ids 3 and 3 are equal, ids 3 and null are not,
            // and an expense with a null id is not even equal to itself.
            return getIdValue() != null && objectCasted.getIdValue() != null && getIdValue().equals(objectCasted.getIdValue());
        }

        return false;
    }
}
