/*
 * Gson payload pairing a device token with its device type.
 */
package com.telderel.intratime.network.objects;

import com.google.gson.annotations.SerializedName;

public class FCMToken {

	@SerializedName("UD_TOKEN")
	private String token;
	@SerializedName("DEVICE_TYPE")
	private String deviceType;

}
