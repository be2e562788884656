package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.s1;

import java.util.Date;

/**
 * Realm model of a clock request type, created by the schema migration at version 1 with id as
 * primary key.
 */
public class Type extends RealmObject implements s1 {

    /**
     * Primitive int, so a missing CR_TYPE_ID in the JSON leaves id at 0.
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
            ((RealmObjectProxy) this).m0();
        }
    }

    public int getId() {
        return a();
    }

    public String getName() {
        return e();
    }

    @Override
    public int a() {
        return id;
    }

    @Override
    public String d0() {
        return slug;
    }

    @Override
    public String e() {
        return name;
    }

    @Override
    public Date i() {
        return created_at;
    }

    @Override
    public Date f() {
        return updated_at;
    }

    /**
     * Reads every field through its accessor so the text matches what the getters return.
     */
    @Override
    public String toString() {
        return "Type{" +
                "id=" + a() +
                ", slug='" + d0() + '\'' +
                ", name='" + e() + '\'' +
                ", created_at=" + i() +
                ", updated_at=" + f() +
                '}';
    }
}
