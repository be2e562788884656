/*
 * Gson mapping for a device token, serialized under the DEVICE_TYPE and UD_TOKEN keys.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

public class FCMToken {

    @SerializedName("DEVICE_TYPE")
    private String deviceType;

    @SerializedName("UD_TOKEN")
    private String token;

}
