/*
 * Gson model for one notification message: its numeric id, the "datetime" it carries and its text.
 * Gson fills the fields by reflection, and they are only read afterwards.
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Message {

    @SerializedName("id")
    private Long id;

    @SerializedName("datetime")
    private Date date;

    @SerializedName("message")
    private String message;

    public Date getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
