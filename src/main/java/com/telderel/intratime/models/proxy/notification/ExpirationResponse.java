/*
 * Gson model that reads an "updated_at" date and a "link" string; only the date has a getter.
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ExpirationResponse {

    @SerializedName("updated_at")
    private Date updated;

    @SerializedName("link")
    private String link;

    public Date getUpdated() {
        return updated;
    }
}
