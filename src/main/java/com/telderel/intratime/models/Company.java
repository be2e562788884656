package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.e1;

/**
 * Realm entity filled from COMPANY_* JSON; most flags arrive as 0/1 integers, not booleans.
 */
@SuppressWarnings("unused")
public class Company extends RealmObject implements e1 {

    @SerializedName("COMPANY_COORDINATES") private String coordinates;
    @SerializedName("COMPANY_MAIL") private String email;
    @SerializedName("COMPANY_NAME") private String name;
    @SerializedName("COMPANY_ADDRESS") private String address;
    @SerializedName("COMPANY_CP") private String postalCode;
    @SerializedName("COMPANY_LOCATION") private String city;
    @SerializedName("COMPANY_LOGO") private String logoUrl;
    /**
     * Boxed Integer, so it is null when the key is missing from the JSON.
     */
    @SerializedName("COMPANY_FORCE_LOCATION") private Integer isForceLocation;
    @SerializedName("COMPANY_PRO") private Integer companyPlan;
    @SerializedName("COMPANY_USE_SERVER_TIME") private Integer isUseServerTime;
    @SerializedName("SHOW_DOCUMENTS") private boolean showDocuments;
    @SerializedName("COMPANY_CONTINUOUS_WORKDAYS") private Integer isContinuousWordays;
    @SerializedName("COMPANY_TIMEZONE") private String timeZone;
    @SerializedName("COMPANY_HAS_ADS") private Integer isShowAds;
    @SerializedName("COMPANY_COUNTRY") private String country;
    @SerializedName("COMPANY_API_COMMENTS") private int comments;
    @SerializedName("COMPANY_ID") private String companyId;
    @SerializedName("company_has_telecommuting") private int isTelecommuting;

    @Override
    public String A0() {
        return companyId;
    }

    @Override
    public String B() {
        return country;
    }

    @Override
    public int G0() {
        return comments;
    }

    @Override
    public int J() {
        return isTelecommuting;
    }

    @Override
    public Integer N() {
        return isShowAds;
    }

    @Override
    public Integer O() {
        return companyPlan;
    }

    public int getComments() {
        return G0();
    }

    public Integer getCompanyPlan() {
        return O();
    }

    public Integer getForceLocation() {
        return W();
    }

    @Override
    public Integer W() {
        return isForceLocation;
    }

    public Integer getUseServerTime() {
        return r0();
    }

    public String getTimeZone() {
        return e0();
    }

    /**
     * Checks for null first, so a missing plan counts as neither plan one nor above one.
     */
    public boolean isPlanOne() {
        return getCompanyPlan() != null && getCompanyPlan() == 1;
    }

    /**
     * Checks for null first, so a missing COMPANY_FORCE_LOCATION counts as disabled.
     */
    public boolean isForceLocationEnabled() {
        return getForceLocation() != null && getForceLocation() == 1;
    }

    public boolean isPlanAboveOne() {
        return getCompanyPlan() != null && getCompanyPlan() > 1;
    }

    /**
     * Primitive int, so a missing key reads as 0 and counts as disabled.
     */
    public boolean isTelecommuting() {
        return J() == 1;
    }

    /**
     * Checks for null first, like isForceLocationEnabled.
     */
    public boolean isUseServerTimeEnabled() {
        return getUseServerTime() != null && getUseServerTime() == 1;
    }

    @Override
    public String d() {
        return coordinates;
    }

    /**
     * Only the exact value 1 enables comments; any other number counts as off.
     */
    public boolean isCommentsEnabled() {
        return getComments() == 1;
    }

    @Override
    public String e() {
        return name;
    }

    @Override
    public String e0() {
        return timeZone;
    }

    public boolean isShowDocuments() {
        return f0();
    }

    @Override
    public boolean f0() {
        return showDocuments;
    }

    @Override
    public String n0() {
        return postalCode;
    }

    @Override
    public String q0() {
        return logoUrl;
    }

    @Override
    public Integer r0() {
        return isUseServerTime;
    }

    @Override
    public String t() {
        return city;
    }

    @Override
    public String w() {
        return email;
    }

    @Override
    public String x() {
        return address;
    }

    @Override
    public Integer z0() {
        return isContinuousWordays;
    }
}
