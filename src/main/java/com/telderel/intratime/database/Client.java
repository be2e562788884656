/*
 * A Realm record of a client, keyed by its server-side integer id. It holds company, name, address
 * fields, a coordinates string and the list of the client's projects. Values come in through the
 * full constructor or the proxy setters and go out through the proxy getters, plus three
 * convenience getters for the id, the name and the projects. Action links to this type for the
 * client of a clocking.
 */
package com.telderel.intratime.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_telderel_intratime_database_ClientRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Client extends RealmObject implements com_telderel_intratime_database_ClientRealmProxyInterface {

    /**
     * Boxed Integer primary key taken from the server, not generated here. The no-argument
     * constructor leaves it null, so it must be set before the object is saved.
     */
    @PrimaryKey
    public Integer id;
    public String company;
    public String name;
    public String country;
    public String region;
    public String city;
    public String address;
    public String zipCode;
    /**
     * Kept as a single string. This class never parses or checks its format.
     */
    public String coordinates;
    /**
     * Realm's list type, so once the client is managed the list is managed too. On an object built
     * with the no-argument constructor it stays null until set.
     */
    public RealmList<Project> projects;


    /* Class constructor */
    public Client() {}

    /**
     * Stores every argument exactly as passed, including nulls. It does not check for duplicates
     * or consistency.
     */
    public Client(Integer id, String company, String name, String country, String region, String city, String address, String zipCode, String coordinates, RealmList<Project> projects) {

        this.realmSet$id(id);
        this.realmSet$company(company);
        this.realmSet$name(name);
        this.realmSet$country(country);
        this.realmSet$region(region);
        this.realmSet$city(city);
        this.realmSet$address(address);
        this.realmSet$zipCode(zipCode);
        this.realmSet$coordinates(coordinates);
        this.realmSet$projects(projects);

    }


    /**
     * Returns the same primary-key id, named for the server's numbering.
     */
    public Integer getServerId() {
        return this.realmGet$id();
    }

    public String getName() {
        return this.realmGet$name();
    }

    /**
     * Returns the stored list itself, so changing the result changes the client's projects. The
     * result may be null.
     */
    public RealmList<Project> getProjects() {
        return this.realmGet$projects();
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(final Integer id) {
        this.id = id;
    }

    @Override
    public String realmGet$company() {
        return company;
    }

    @Override
    public void realmSet$company(final String company) {
        this.company = company;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(final String name) {
        this.name = name;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(final String country) {
        this.country = country;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public void realmSet$region(final String region) {
        this.region = region;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(final String city) {
        this.city = city;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(final String address) {
        this.address = address;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    @Override
    public void realmSet$zipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String realmGet$coordinates() {
        return coordinates;
    }

    @Override
    public void realmSet$coordinates(final String coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public RealmList<Project> realmGet$projects() {
        return projects;
    }

    @Override
    public void realmSet$projects(final RealmList<Project> projects) {
        this.projects = projects;
    }
}
