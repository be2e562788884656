/*
 * Holds the company settings that Gson reads from the COMPANY_* JSON keys and that Realm stores.
 * Most switches arrive as numbers, and the is* methods turn them into booleans, where only the
 * value 1 means on. Flags stored as Integer are null-checked first, so a missing key reads as off.
 * Plan checks compare companyPlan against 1 without handling a missing value as either plan.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_models_CompanyRealmProxyInterface;

@SuppressWarnings("unused")
public class Company extends RealmObject implements com_telderel_intratime_models_CompanyRealmProxyInterface {

    @SerializedName("COMPANY_COORDINATES") private String coordinates;
    @SerializedName("COMPANY_MAIL") private String email;
    @SerializedName("COMPANY_NAME") private String name;
    @SerializedName("COMPANY_ADDRESS") private String address;
    @SerializedName("COMPANY_CP") private String postalCode;
    @SerializedName("COMPANY_LOCATION") private String city;
    @SerializedName("COMPANY_LOGO") private String logoUrl;
    /**
     * Nullable Integer, so a JSON without COMPANY_FORCE_LOCATION leaves null rather than 0.
     */
    @SerializedName("COMPANY_FORCE_LOCATION") private Integer isForceLocation;
    @SerializedName("COMPANY_PRO") private Integer companyPlan;
    @SerializedName("COMPANY_USE_SERVER_TIME") private Integer isUseServerTime;
    /**
     * Primitive boolean, so a missing SHOW_DOCUMENTS key reads as false.
     */
    @SerializedName("SHOW_DOCUMENTS") private boolean showDocuments;
    @SerializedName("COMPANY_CONTINUOUS_WORKDAYS") private Integer isContinuousWordays;
    @SerializedName("COMPANY_TIMEZONE") private String timeZone;
    @SerializedName("COMPANY_HAS_ADS") private Integer isShowAds;
    @SerializedName("COMPANY_COUNTRY") private String country;
    /**
     * Primitive int, so a missing COMPANY_API_COMMENTS key reads as 0 and isCommentsEnabled
     * returns false.
     */
    @SerializedName("COMPANY_API_COMMENTS") private int comments;
    @SerializedName("COMPANY_ID") private String companyId;
    /**
     * Lowercase key, unlike the COMPANY_* names; only the value 1 makes isTelecommuting true.
     */
    @SerializedName("company_has_telecommuting") private int isTelecommuting;

    @Override
    public String realmGet$companyId() {
        return companyId;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public int realmGet$comments() {
        return comments;
    }

    @Override
    public int realmGet$isTelecommuting() {
        return isTelecommuting;
    }

    @Override
    public Integer realmGet$isShowAds() {
        return isShowAds;
    }

    @Override
    public Integer realmGet$companyPlan() {
        return companyPlan;
    }

    public int getComments() {
        return realmGet$comments();
    }

    public Integer getCompanyPlan() {
        return realmGet$companyPlan();
    }

    public Integer getForceLocation() {
        return realmGet$isForceLocation();
    }

    @Override
    public Integer realmGet$isForceLocation() {
        return isForceLocation;
    }

    public Integer getUseServerTime() {
        return realmGet$isUseServerTime();
    }

    public String getTimeZone() {
        return realmGet$timeZone();
    }

    /**
     * The null check comes first because comparing a null Integer with 1 would throw while
     * unboxing. For example, plan 1 gives isPlanOne true and isPlanAboveOne false, and plan 2
     * gives the reverse.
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

    /**
     * Null and 1 both give false, so isPlanOne and isPlanAboveOne are never true together.
     */
    public boolean isPlanAboveOne() {
        return getCompanyPlan() != null && getCompanyPlan() > 1;
    }

    /**
     * The field is a primitive int, so no null check is needed; 0, 2 or any value other than 1
     * gives false.
     */
    public boolean isTelecommuting() {
        return realmGet$isTelecommuting() == 1;
    }

    /**
     * Checks for null first, like isForceLocationEnabled.
     */
    public boolean isUseServerTimeEnabled() {
        return getUseServerTime() != null && getUseServerTime() == 1;
    }

    @Override
    public String realmGet$coordinates() {
        return coordinates;
    }

    /**
     * Same rule as isTelecommuting: only 1 counts as enabled.
     */
    public boolean isCommentsEnabled() {
        return getComments() == 1;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$timeZone() {
        return timeZone;
    }

    public boolean isShowDocuments() {
        return realmGet$showDocuments();
    }

    @Override
    public boolean realmGet$showDocuments() {
        return showDocuments;
    }

    @Override
    public String realmGet$postalCode() {
        return postalCode;
    }

    @Override
    public String realmGet$logoUrl() {
        return logoUrl;
    }

    @Override
    public Integer realmGet$isUseServerTime() {
        return isUseServerTime;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public Integer realmGet$isContinuousWordays() {
        return isContinuousWordays;
    }
}
