/*
 * Plain id and name pair for a plan type, filled from JSON.
 */
package com.telderel.intratime.network.objects.new_api;

public class PlanType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
