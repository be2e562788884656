/*
 * Gson model of a PIN reply holding error and message strings, of which only the message has a
 * getter.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

public class PinResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
