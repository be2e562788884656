package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.i1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Realm entity for a server file; the JSON keys differ from the Java field names.
 */
public class Document extends RealmObject implements i1 {
    @SerializedName("id_file") private String id;
    @SerializedName("title") private String title;
    @SerializedName("mime_type") private String mime_type;
    @SerializedName("url") private String url;
    @SerializedName("created_at") private Date date;
    @SerializedName("period") private Date period;
    @SerializedName("signed") private int signed;
    @SerializedName("description") private String comment;
    @SerializedName("type_id") private int type;
    @SerializedName("type_name") private String type_name;

    public String getId() {
        return a();
    }

    public String getTitle() {
        return x0();
    }

    public String getMimeType() {
        return Y();
    }

    public Date getDate() {
        return m();
    }

    /**
     * Throws if created_at is null.
     */
    public String formatDate(Locale locale) {
        return new SimpleDateFormat("dd/MM/yyyy", locale).format(getDate());
    }

    public Date getPeriod() {
        return M();
    }

    /**
     * Period shows only month and year, for example 03/2024.
     */
    public String formatPeriod(Locale locale) {
        return new SimpleDateFormat("MM/yyyy", locale).format(getPeriod());
    }

    public String getComment() {
        return h();
    }

    public int getTypeId() {
        return j();
    }

    public String getTypeName() {
        return j0();
    }

    /**
     * Writes any value unchecked; updateSigned is the guarded path.
     */
    public void setSigned(int signedValue) {
        signed = signedValue;
    }

    // Only 0 and 1 are accepted as signed states
    public void updateSigned(int signedValue) {
        if (signedValue == 0 || signedValue == 1) {
            setSigned(signedValue);
        }
    }

    public int getSigned() {
        return t0();
    }

    @Override
    public String a() {
        return id;
    }

    @Override
    public String x0() {
        return title;
    }

    @Override
    public String Y() {
        return mime_type;
    }

    @Override
    public String I() {
        return url;
    }

    @Override
    public Date m() {
        return date;
    }

    @Override
    public Date M() {
        return period;
    }

    @Override
    public int t0() {
        return signed;
    }

    @Override
    public String h() {
        return comment;
    }

    @Override
    public int j() {
        return type;
    }

    @Override
    public String j0() {
        return type_name;
    }

}
