/*
 * Describes a file entry that Gson reads from keys such as id_file and type_id and that Realm
 * stores. The getters read through the realmGet$ accessors, and two format methods render
 * created_at and period in the caller's locale. The signed state is the only value the object
 * changes itself: setSigned stores any number, while updateSigned keeps it to 0 or 1.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_models_DocumentRealmProxyInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Document extends RealmObject implements com_telderel_intratime_models_DocumentRealmProxyInterface {
    @SerializedName("id_file") private String id;
    @SerializedName("title") private String title;
    @SerializedName("mime_type") private String mime_type;
    @SerializedName("url") private String url;
    /**
     * The JSON "created_at" value lands in a field named date, which getDate and formatDate read.
     */
    @SerializedName("created_at") private Date date;
    /**
     * Stored as a full Date, although formatPeriod shows only its month and year.
     */
    @SerializedName("period") private Date period;
    @SerializedName("signed") private int signed;
    @SerializedName("description") private String comment;
    @SerializedName("type_id") private int type;
    @SerializedName("type_name") private String type_name;

    public String getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getMimeType() {
        return realmGet$mime_type();
    }

    public Date getDate() {
        return realmGet$date();
    }

    /**
     * Shows day, month and year only, and throws if date is null, as SimpleDateFormat does for any
     * null Date.
     */
    public String formatDate(Locale locale) {
        return new SimpleDateFormat("dd/MM/yyyy", locale).format(getDate());
    }

    public Date getPeriod() {
        return realmGet$period();
    }

    /**
     * Drops day and time, so any moment in March renders as "03/" followed by the four-digit year.
     */
    public String formatPeriod(Locale locale) {
        return new SimpleDateFormat("MM/yyyy", locale).format(getPeriod());
    }

    public String getComment() {
        return realmGet$comment();
    }

    public int getTypeId() {
        return realmGet$type();
    }

    public String getTypeName() {
        return realmGet$type_name();
    }

    /**
     * Writes without checking; updateSigned is the path that limits values to 0 or 1.
     */
    public void setSigned(int signedValue) {
        signed = signedValue;
    }

    // Only 0 and 1 are accepted as signed states
    public void updateSigned(int signedValue) {
        // Any other value, such as 2 or -1, is ignored, and the stored state stays as it was.
        if (signedValue == 0 || signedValue == 1) {
            setSigned(signedValue);
        }
    }

    public int getSigned() {
        return realmGet$signed();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$mime_type() {
        return mime_type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public Date realmGet$period() {
        return period;
    }

    @Override
    public int realmGet$signed() {
        return signed;
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$type_name() {
        return type_name;
    }

}
