package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.k1;

/**
 * Realm entity for an expense concept, shown in lists through toString.
 */
public class Expense extends RealmObject implements k1 {

    @SerializedName("EXPENSE_ID") public Integer id;
    @SerializedName("EXPENSE_NAME") private String reason;
    @SerializedName("EXPENSE_CC") private String accountingAccount;
    @SerializedName("EXPENSE_ICON") private String icon;

    public String getIcon() {
        return s0();
    }

    public Integer getId() {
        return a();
    }

    public String getReason() {
        return w0();
    }

    @Override
    public String s0() {
        return icon;
    }

    @Override
    public Integer a() {
        return id;
    }

    @Override
    public String w0() {
        return reason;
    }

    /**
     * Returns the name, so list adapters display the concept name.
     */
    @Override
    public String toString() {
        return w0();
    }

    @Override
    public String i0() {
        return accountingAccount;
    }

    /**
     * Identity is the id alone; two expenses with a null id are never equal.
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
