/*
 * Gson model for one holiday span, filled from the "from" and "to" JSON dates and exposed through
 * plain getters.
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Holiday {

    @SerializedName("from")
    private Date from;

    @SerializedName("to")
    private Date to;

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }
}
