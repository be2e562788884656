/*
 * Realm model for a company's identity, contact and location details. Both constructors leave
 * countryId and zoneId at 0 instead of null, while every other field, level included, keeps
 * whatever the caller passes, even null. No field carries a primary key annotation, so nothing in
 * this class keeps company ids unique.
 */
package com.telderel.intratime.database;

import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_CompanyRealmProxyInterface;

/**
 * Realm model for a company; every field is read and written only through the accessors of its
 * Realm proxy interface.
 */
public class Company extends RealmObject implements com_telderel_intratime_database_CompanyRealmProxyInterface {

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


    /**
     * Starts countryId and zoneId at 0, so reading them into an int right after construction
     * cannot meet a null; every other field starts null.
     */
    public Company() {
        realmSet$countryId(0);
        realmSet$zoneId(0);
    }

    public Company(String id, String name, String taxId, String address, String phone, String email,
                   String website, Integer countryId, String city, Integer zoneId, String logo, Integer level, String note) {
        realmSet$id(id);
        realmSet$name(name);
        realmSet$taxId(taxId);
        realmSet$address(address);
        realmSet$phone(phone);
        realmSet$email(email);
        realmSet$website(website);
        // A null countryId is stored as 0, matching the no-argument default: passing null stores
        // 0, passing 34 stores 34.
        realmSet$countryId(countryId != null ? countryId : 0);
        realmSet$city(city);
        // zoneId follows the same null-to-0 rule as countryId.
        realmSet$zoneId(zoneId != null ? zoneId : 0);
        realmSet$logo(logo);
        // level has no such default, so a null argument is stored as null.
        realmSet$level(level);
        realmSet$note(note);
    }


    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }


    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }


    @Override
    public String realmGet$taxId() {
        return taxId;
    }

    @Override
    public void realmSet$taxId(String taxId) {
        this.taxId = taxId;
    }


    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }


    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }


    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }


    @Override
    public String realmGet$website() {
        return website;
    }

    @Override
    public void realmSet$website(String website) {
        this.website = website;
    }


    @Override
    public Integer realmGet$countryId() {
        return countryId;
    }

    /**
     * The setter stores null as is; only the constructors turn a null country into 0.
     */
    @Override
    public void realmSet$countryId(Integer countryId) {
        this.countryId = countryId;
    }


    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }


    @Override
    public Integer realmGet$zoneId() {
        return zoneId;
    }

    /**
     * Like countryId, zoneId can still become null through this setter after construction.
     */
    @Override
    public void realmSet$zoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }


    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }


    @Override
    public Integer realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(Integer level) {
        this.level = level;
    }


    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }
}
