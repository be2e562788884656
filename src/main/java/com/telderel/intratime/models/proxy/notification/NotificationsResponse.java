/*
 * Top-level Gson model for the notifications payload, pairing a list of messages with the
 * schedules block.
 */
package com.telderel.intratime.models.proxy.notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationsResponse {

    @SerializedName("messages")
    private List<Message> messages;

    @SerializedName("schedules")
    private Schedules schedules;

    public List<Message> getMessages() {
        // A missing "messages" key gives a new empty list, so callers can iterate without a null
        // check; getSchedules can still return null.
        return messages == null ? new ArrayList<>() : messages;
    }

    public Schedules getSchedules() {
        return schedules;
    }
}
