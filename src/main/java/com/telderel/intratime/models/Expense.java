/*
 * Defines an expense category read by Gson from EXPENSE_* keys and stored by Realm. Its name
 * serves as its string form, and equality depends only on the EXPENSE_ID value.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_models_ExpenseRealmProxyInterface;

public class Expense extends RealmObject implements com_telderel_intratime_models_ExpenseRealmProxyInterface {

    @SerializedName("EXPENSE_ID") public Integer id;
    @SerializedName("EXPENSE_NAME") private String reason;
    @SerializedName("EXPENSE_CC") private String accountingAccount;
    @SerializedName("EXPENSE_ICON") private String icon;

    public String getIcon() {
        return realmGet$icon();
    }

    public Integer getId() {
        return realmGet$id();
    }

    public String getReason() {
        return realmGet$reason();
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$reason() {
        return reason;
    }

    /**
     * Returns the EXPENSE_NAME value alone, so anything that prints an Expense shows its name; a
     * missing name gives null.
     */
    @Override
    public String toString() {
        return realmGet$reason();
    }

    @Override
    public String realmGet$accountingAccount() {
        return accountingAccount;
    }

    /**
     * True only when both ids are non-null and equal: ids 3 and 3 match, but two Expenses with
     * null ids never do, even an object compared with itself.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null && obj instanceof Expense) {
            Expense expense = (Expense) obj;
            if (getId() != null && expense.getId() != null && getId().equals(expense.getId())) {
                equal = true;
            }
        }
        return equal;
    }
}
