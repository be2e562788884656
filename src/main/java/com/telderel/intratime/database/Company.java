package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.v0;

/**
 * Realm model for a company; every field is read and written only through the short-named
 * accessors of the implemented interface.
 */
public class Company extends RealmObject implements v0 {

    private String id;

    private String name;
    private String taxId;
    private String address;
    private String phone;
    private String email;
    private String website;
    private Integer countryId;
    private String city;
    private Integer zoneId;
    private String logo;
    private Integer level;
    private String note;


    public Company() {
        // A new company starts with country and zone set to 0 rather than null, the same default
        // the full constructor applies.
        W2(0);
        z0(0);
    }

    public Company(String id, String name, String taxId, String address, String phone, String email,
                   String website, Integer countryId, String city, Integer zoneId, String logo, Integer level, String note) {
        h3(id);
        e(name);
        J(taxId);
        o0(address);
        Y(phone);
        J1(email);
        f(website);
        // A null country id is stored as 0, so the field is never null after this constructor; the
        // zone below gets the same treatment.
        W2(countryId != null ? countryId : 0);
        n0(city);
        z0(zoneId != null ? zoneId : 0);
        P0(logo);
        // Unlike country and zone, a null level is stored as is.
        P1(level);
        C0(note);
    }


    @Override
    public String N2() {
        return id;
    }

    @Override
    public void h3(String id) {
        this.id = id;
    }


    @Override
    public String m() {
        return name;
    }

    @Override
    public void e(String name) {
        this.name = name;
    }


    @Override
    public String a0() {
        return taxId;
    }

    @Override
    public void J(String taxId) {
        this.taxId = taxId;
    }


    @Override
    public String e0() {
        return address;
    }

    @Override
    public void o0(String address) {
        this.address = address;
    }


    @Override
    public String P() {
        return phone;
    }

    @Override
    public void Y(String phone) {
        this.phone = phone;
    }


    @Override
    public String b2() {
        return email;
    }

    @Override
    public void J1(String email) {
        this.email = email;
    }


    @Override
    public String k() {
        return website;
    }

    @Override
    public void f(String website) {
        this.website = website;
    }


    @Override
    public Integer K0() {
        return countryId;
    }

    @Override
    public void W2(Integer countryId) {
        this.countryId = countryId;
    }


    @Override
    public String Z() {
        return city;
    }

    @Override
    public void n0(String city) {
        this.city = city;
    }


    @Override
    public Integer J0() {
        return zoneId;
    }

    @Override
    public void z0(Integer zoneId) {
        this.zoneId = zoneId;
    }


    @Override
    public String h2() {
        return logo;
    }

    @Override
    public void P0(String logo) {
        this.logo = logo;
    }


    @Override
    public Integer I2() {
        return level;
    }

    @Override
    public void P1(Integer level) {
        this.level = level;
    }


    @Override
    public String B1() {
        return note;
    }

    @Override
    public void C0(String note) {
        this.note = note;
    }
}
