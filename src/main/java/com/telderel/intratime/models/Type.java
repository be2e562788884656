/*
 * Realm-persisted request type mapped by Gson from CR_TYPE_* keys, holding an id, slug, name and
 * creation and update dates. The version 1 migration step creates its table with id as the primary
 * key, and ClockRequest and CreatedClockRequest link to it through their type field. Only id and
 * name have public getters; the other fields are read only through the realmGet$ accessors.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_telderel_intratime_models_TypeRealmProxyInterface;

import java.util.Date;

public class Type extends RealmObject implements com_telderel_intratime_models_TypeRealmProxyInterface {

    /**
     * Primitive int, so a JSON reply without CR_TYPE_ID leaves the id at 0.
     */
    @SerializedName("CR_TYPE_ID")
    private int id;

    @SerializedName("CR_TYPE_SLUG")
    private String slug;

    @SerializedName("CR_TYPE_NAME")
    private String name;

    @SerializedName("CR_TYPE_CREATION_DATE")
    private Date created_at;

    @SerializedName("CR_TYPE_UPDATE_DATE")
    private Date updated_at;

    public Type() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public Date realmGet$updated_at() {
        return updated_at;
    }

    /**
     * Builds a debug string from the realmGet$ accessors, for example Type{id=3, slug='a',
     * name='b', created_at=null, updated_at=null} when both dates are unset.
     */
    @Override
    public String toString() {
        return "Type{" +
                "id=" + realmGet$id() +
                ", slug='" + realmGet$slug() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", created_at=" + realmGet$created_at() +
                ", updated_at=" + realmGet$updated_at() +
                '}';
    }
}
