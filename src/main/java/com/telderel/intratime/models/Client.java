/*
 * Holds one client record in Realm, with each field filled from the server's CLIENT_ JSON names
 * through Gson; for example, zipCode comes from CLIENT_CP. The fields are public and written
 * directly, and realmGet$ accessors read them back. The id is a boxed Integer, so a client parsed
 * without CLIENT_ID keeps a null id.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_models_ClientRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Client model
 */
public class Client extends RealmObject implements com_telderel_intratime_models_ClientRealmProxyInterface {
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

    /**
     * Realm proxy instances get their object context injected. A plain instance keeps every field
     * null until it is assigned.
     */
    public Client() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Integer realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$company() {
        return this.company;
    }

    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public String realmGet$zipCode() {
        return this.zipCode;
    }

    @Override
    public String realmGet$city() {
        return this.city;
    }

    @Override
    public String realmGet$coordinates() {
        return this.coordinates;
    }

    @Override
    public String realmGet$country() {
        return this.country;
    }

    @Override
    public String realmGet$region() {
        return this.region;
    }
}
