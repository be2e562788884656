/*
 * Holds an expense type (id, name, icon, cc) parsed from JSON and converts it to the Realm Expense
 * entity, one at a time or for a whole list.
 */
package com.telderel.intratime.network.objects.new_api;

import com.telderel.intratime.database.Expense;

import io.realm.RealmList;

import java.util.List;

public class ExpenseTypeDataObject {
    private int id;
    private String name;
    private String icon;
    private String cc;

    public String getCc() {
        return cc;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Declared to return a List but builds a RealmList, converting each non-null element in order
     * and skipping nulls; the argument must be non-null.
     */
    public static List<Expense> asRealmObjectList (List<ExpenseTypeDataObject> dataObject) {
        RealmList<Expense> list = new RealmList<>();

        for (ExpenseTypeDataObject item : dataObject) {
            if (item != null)
                list.add(ExpenseTypeDataObject.asRealmObject(item));
        }

        return list;
    }

    /**
     * Returns null for a null input; otherwise it passes id, name, icon and cc to Expense in that
     * order.
     */
    public static Expense asRealmObject(ExpenseTypeDataObject dataObject) {
        if (dataObject != null)
            return new Expense(
                    dataObject.getId(),
                    dataObject.getName(),
                    dataObject.getIcon(),
                    dataObject.getCc()
            );
        return null;
    }
}
