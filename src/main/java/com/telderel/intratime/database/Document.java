package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.x0_2;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Realm model for a document; the flag field is read by isSeen, where 1 means seen.
 */
public class Document extends RealmObject implements x0_2 {

    @PrimaryKey
    private String id;
    private String title;
    private Date date;
    private String comment;
    private String url;
    private int type;
    private String type_name;
    private String mime_type;
    private int signed;
    private Date period;

    public Document() { }

    public Document(String id, String title, Date date, String comment, String url, int type, String type_name, String mime_type, int signed, Date period) {
        b(id);
        s1(title);
        i(date);
        B(comment);
        o2(url);
        n2(type);
        T0(type_name);
        j2(mime_type);
        i3(signed);
        D1(period);
    }

    // Setters & Getters
    @Override
    public String a() {
        return id;
    }

    @Override
    public void b(String id) {
        this.id = id;
    }


    @Override
    public String C2() {
        return title;
    }

    @Override
    public void s1(String title) {
        this.title = title;
    }


    @Override
    public Date l() {
        return date;
    }

    @Override
    public void i(Date date) {
        this.date = date;
    }


    @Override
    public String s() {
        return comment;
    }

    @Override
    public void B(String comment) {
        this.comment = comment;
    }


    @Override
    public String t0() {
        return url;
    }

    @Override
    public void o2(String url) {
        this.url = url;
    }


    @Override
    public int g() {
        return type;
    }

    @Override
    public void n2(int type) {
        this.type = type;
    }


    @Override
    public String K1() {
        return type_name;
    }

    @Override
    public void T0(String type_name) {
        this.type_name = type_name;
    }


    @Override
    public String n1() {
        return mime_type;
    }

    @Override
    public void j2(String mime_type) {
        this.mime_type = mime_type;
    }


    @Override
    public int t2() {
        return signed;
    }

    @Override
    public void i3(int signed) {
        this.signed = signed;
    }


    @Override
    public Date B0() {
        return period;
    }

    @Override
    public void D1(Date period) {
        this.period = period;
    }

    // Model Helper Methods

    public String getDescriptionValue() {
        return s();
    }

    public String getNameValue() {
        return a();
    }

    public String getLabelValue() {
        return n1();
    }

    public Date getStartDate() {
        return l();
    }

    public Date getEndDate() {
        return B0();
    }

    public String getCodeValue() {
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
    public void setFlagValue(int signed) {
        if (signed != 0 && signed != 1)
            return;
        i3(signed);
    }

    public String getStartDateText(Locale locale) {
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sdfStartDate = new SimpleDateFormat("dd/MM/yyyy", locale);
        // The start date must not be null here, as SimpleDateFormat.format throws on null.
        return sdfStartDate.format(getStartDate());
    }

    public String formatEndMonth(Locale locale) {
        // The end date is shown as month and year only, e.g. "03/2024", and must not be null.
        SimpleDateFormat sdfEndDate = new SimpleDateFormat("MM/yyyy", locale);
        return sdfEndDate.format(getEndDate());
    }
}
