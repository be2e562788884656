package com.telderel.intratime.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.t0_2;
import io.realm.annotations.PrimaryKey;

/**
 * Client record from the server; the no-argument constructor leaves every field null, including
 * the project list.
 */
public class Client extends RealmObject implements t0_2 {

    /**
     * Boxed so a client without a server id keeps null rather than 0.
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
    public String coordinates;
    public RealmList<Project> projects;


    /* Class constructor */
    public Client() {}

    /**
     * Stores the projects list as given, without copying it.
     */
    public Client(Integer id, String company, String name, String country, String region, String city, String address, String zipCode, String coordinates, RealmList<Project> projects) {

        this.y(id);
        this.a3(company);
        this.e(name);
        this.o0(country);
        this.Q2(region);
        this.Y(city);
        this.J(address);
        this.f2(zipCode);
        this.f(coordinates);
        this.D0(projects);

    }


    public Integer getServerId() {
        return this.a();
    }

    public String getCode() {
        return this.m();
    }

    /**
     * May return null for clients built with the empty constructor.
     */
    public RealmList<Project> getProjects() {
        return this.v2();
    }

    @Override
    public Integer a() {
        return id;
    }

    @Override
    public void y(final Integer id) {
        this.id = id;
    }

    @Override
    public String k0() {
        return company;
    }

    @Override
    public void a3(final String company) {
        this.company = company;
    }

    @Override
    public String m() {
        return name;
    }

    @Override
    public void e(final String name) {
        this.name = name;
    }

    @Override
    public String e0() {
        return country;
    }

    @Override
    public void o0(final String country) {
        this.country = country;
    }

    @Override
    public String g2() {
        return region;
    }

    @Override
    public void Q2(final String region) {
        this.region = region;
    }

    @Override
    public String P() {
        return city;
    }

    @Override
    public void Y(final String city) {
        this.city = city;
    }

    @Override
    public String a0() {
        return address;
    }

    @Override
    public void J(final String address) {
        this.address = address;
    }

    @Override
    public String R1() {
        return zipCode;
    }

    @Override
    public void f2(final String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String k() {
        return coordinates;
    }

    @Override
    public void f(final String coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public RealmList<Project> v2() {
        return projects;
    }

    @Override
    public void D0(final RealmList<Project> projects) {
        this.projects = projects;
    }
}
