package com.telderel.intratime.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.t0_2;

/**
 * Client record from the server; the no-argument constructor leaves every field null, including
 * the project list.
 */
public class Client extends RealmObject implements t0_2 {

    /**
     * Boxed so a client without a server id keeps null rather than 0.
     */
    public Integer serverId;
    public String clientName;
    public String code;
    public String taxId;
    public String email;
    public String phone;
    public String address;
    public String city;
    public String country;
    public RealmList<Project> projects;


    /* Class constructor */
    public Client() {}

    /**
     * Stores the projects list as given, without copying it.
     */
    public Client(Integer serverId, String clientName, String code, String taxId, String email, String phone, String address, String city, String country, RealmList<Project> projects) {

        this.y(serverId);
        this.a3(clientName);
        this.e(code);
        this.o0(taxId);
        this.Q2(email);
        this.Y(phone);
        this.J(address);
        this.f2(city);
        this.f(country);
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
        return serverId;
    }

    @Override
    public void y(final Integer serverId) {
        this.serverId = serverId;
    }

    @Override
    public String k0() {
        return clientName;
    }

    @Override
    public void a3(final String clientName) {
        this.clientName = clientName;
    }

    @Override
    public String m() {
        return code;
    }

    @Override
    public void e(final String code) {
        this.code = code;
    }

    @Override
    public String e0() {
        return taxId;
    }

    @Override
    public void o0(final String taxId) {
        this.taxId = taxId;
    }

    @Override
    public String g2() {
        return email;
    }

    @Override
    public void Q2(final String email) {
        this.email = email;
    }

    @Override
    public String P() {
        return phone;
    }

    @Override
    public void Y(final String phone) {
        this.phone = phone;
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
        return city;
    }

    @Override
    public void f2(final String city) {
        this.city = city;
    }

    @Override
    public String k() {
        return country;
    }

    @Override
    public void f(final String country) {
        this.country = country;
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
