package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.x0_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Realm model for a document; the flag field is read by isSeen, where 1 means seen.
 */
public class Document extends RealmObject implements x0_2 {

    private String name;
    private String code;
    private Date startDate;
    private String description;
    private String notes;
    private int count;
    private String type;
    private String label;
    private int flag;
    private Date endDate;

    public Document() { }

    public Document(String name, String code, Date startDate, String description, String notes, int count, String type, String label, int flag, Date endDate) {
        b(name);
        s1(code);
        i(startDate);
        B(description);
        o2(notes);
        n2(count);
        T0(type);
        j2(label);
        i3(flag);
        D1(endDate);
    }

    // Setters & Getters
    @Override
    public String a() {
        return name;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }


    @Override
    public String C2() {
        return code;
    }

    @Override
    public void s1(String code) {
        this.code = code;
    }


    @Override
    public Date l() {
        return startDate;
    }

    @Override
    public void i(Date startDate) {
        this.startDate = startDate;
    }


    @Override
    public String s() {
        return description;
    }

    @Override
    public void B(String description) {
        this.description = description;
    }


    @Override
    public String t0() {
        return notes;
    }

    @Override
    public void o2(String notes) {
        this.notes = notes;
    }


    @Override
    public int g() {
        return count;
    }

    @Override
    public void n2(int count) {
        this.count = count;
    }


    @Override
    public String K1() {
        return type;
    }

    @Override
    public void T0(String type) {
        this.type = type;
    }


    @Override
    public String n1() {
        return label;
    }

    @Override
    public void j2(String label) {
        this.label = label;
    }


    @Override
    public int t2() {
        return flag;
    }

    @Override
    public void i3(int flag) {
        this.flag = flag;
    }


    @Override
    public Date B0() {
        return endDate;
    }

    @Override
    public void D1(Date endDate) {
        this.endDate = endDate;
    }

    // Model Helper Methods

    public String getDescription() {
        return s();
    }

    public String getName() {
        return a();
    }

    public String getLabel() {
        return n1();
    }

    public Date getStartDate() {
        return l();
    }

    public Date getEndDate() {
        return B0();
    }

    public String getCode() {
        return C2();
    }

    public String getType() {
        return K1();
    }

    public int getCount() {
        return g();
    }

    /**
     * Any flag value other than 1 counts as not seen.
     */
    public boolean isSeen() {
        return t2() == 1;
    }

    // Only the flag values 0 and 1 are accepted
    public void setFlag(int flag) {
        if (flag != 0 && flag != 1)
            return;
        i3(flag);
    }

    public String getStartDateText(Locale locale) {
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sdfStartDate = new SimpleDateFormat("dd/MM/yyyy", locale);
        // The start date must not be null here, as SimpleDateFormat.format throws on null.
        return sdfStartDate.format(getStartDate());
    }

    public String getEndDateText(Locale locale) {
        // The end date is shown as month and year only, e.g. "03/2024", and must not be null.
        SimpleDateFormat sdfEndDate = new SimpleDateFormat("MM/yyyy", locale);
        return sdfEndDate.format(getEndDate());
    }
}
