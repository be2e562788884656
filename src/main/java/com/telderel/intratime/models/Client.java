package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.a1;
import io.realm.internal.RealmObjectProxy;

/**
 * Client model
 */
public class Client extends RealmObject implements a1 {
    /**
     * Client data mapped from the server's CLIENT_* keys; the id is an Integer, so it may be null
     * when absent from the data.
     */
    @SerializedName("CLIENT_ID")
    public Integer id;
    @SerializedName("CLIENT_NAME")
    public String name;
    @SerializedName("CLIENT_COMPANY")
    public String company;
    @SerializedName("CLIENT_ADDRESS")
    public String address;
    @SerializedName("CLIENT_CP")
    public String zipCode;
    @SerializedName("CLIENT_CITY")
    public String city;
    @SerializedName("CLIENT_COORDINATES")
    public String coordinates;
    @SerializedName("CLIENT_COUNTRY")
    public String country;
    @SerializedName("CLIENT_REGION")
    public String region;

    public Client() {
        // Realm proxies need their object context injected before use.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Integer a() {
        return this.id;
    }

    @Override
    public String e() {
        return this.name;
    }

    @Override
    public String F() {
        return this.company;
    }

    @Override
    public String x() {
        return this.address;
    }

    @Override
    public String l0() {
        return this.zipCode;
    }

    @Override
    public String t() {
        return this.city;
    }

    @Override
    public String d() {
        return this.coordinates;
    }

    @Override
    public String B() {
        return this.country;
    }

    @Override
    public String p0() {
        return this.region;
    }
}
