/*
 * Realm model for a document record keyed by a string id. Values arrive through the full
 * constructor or the realmSet$ accessors, and the helper methods read them back, turning the int
 * signed flag into a boolean and formatting the date and period with a caller-chosen locale.
 * setSigned limits writes to 0 or 1, but the constructor and realmSet$signed store any int.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_DocumentRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Realm model for a document; the signed field is read by isSigned, where 1 means signed.
 */
public class Document extends RealmObject implements com_telderel_intratime_database_DocumentRealmProxyInterface {

    /**
     * Primary key, so two documents with the same id cannot both be stored; it starts null with
     * the no-argument constructor.
     */
    @PrimaryKey
    private String id;
    private String title;
    private Date date;
    private String comment;
    private String url;
    private int type;
    private String type_name;
    private String mime_type;
    /**
     * Kept as an int; when unset it reads 0, which isSigned reports as not signed.
     */
    private int signed;
    /**
     * Only the month and year of period are shown, by formatEndMonth, while date is shown in full
     * by getDateText.
     */
    private Date period;

    public Document() { }

    /**
     * Passes signed straight to realmSet$signed, skipping setSigned's check: a value of 2 is
     * stored as is, and isSigned then returns false.
     */
    public Document(String id, String title, Date date, String comment, String url, int type, String type_name, String mime_type, int signed, Date period) {
        realmSet$id(id);
        realmSet$title(title);
        realmSet$date(date);
        realmSet$comment(comment);
        realmSet$url(url);
        realmSet$type(type);
        realmSet$type_name(type_name);
        realmSet$mime_type(mime_type);
        realmSet$signed(signed);
        realmSet$period(period);
    }

    // Setters & Getters
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }


    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }


    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }


    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }


    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }


    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }


    @Override
    public String realmGet$type_name() {
        return type_name;
    }

    @Override
    public void realmSet$type_name(String type_name) {
        this.type_name = type_name;
    }


    @Override
    public String realmGet$mime_type() {
        return mime_type;
    }

    @Override
    public void realmSet$mime_type(String mime_type) {
        this.mime_type = mime_type;
    }


    @Override
    public int realmGet$signed() {
        return signed;
    }

    @Override
    public void realmSet$signed(int signed) {
        this.signed = signed;
    }


    @Override
    public Date realmGet$period() {
        return period;
    }

    @Override
    public void realmSet$period(Date period) {
        this.period = period;
    }

    // Model Helper Methods

    public String getComment() {
        return realmGet$comment();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getMimeType() {
        return realmGet$mime_type();
    }

    public Date getDate() {
        return realmGet$date();
    }

    public Date getPeriod() {
        return realmGet$period();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getTypeName() {
        return realmGet$type_name();
    }

    /**
     * Returns the numeric type, while getTypeName returns type_name; the two are stored separately
     * and nothing here keeps them in step.
     */
    public int getTypeId() {
        return realmGet$type();
    }

    /**
     * Any signed value other than 1 counts as not signed.
     */
    public boolean isSigned() {
        return realmGet$signed() == 1;
    }

    // Only the values 0 and 1 are accepted
    public void setSigned(int signed) {
        // Out-of-range input is ignored without notice: setSigned(2) returns without touching the
        // field, so the previous value stays.
        if (signed != 0 && signed != 1)
            return;
        realmSet$signed(signed);
    }

    public String getDateText(Locale locale) {
        // A new formatter is built on each call; the pattern gives a two-digit day, a two-digit
        // month and a four-digit year separated by slashes.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", locale);
        // The date must not be null here, as SimpleDateFormat.format throws on null.
        return sdfDate.format(getDate());
    }

    public String formatEndMonth(Locale locale) {
        // The period is shown as month and year only, e.g. "03/2024", and must not be null.
        SimpleDateFormat sdfPeriod = new SimpleDateFormat("MM/yyyy", locale);
        return sdfPeriod.format(getPeriod());
    }
}
