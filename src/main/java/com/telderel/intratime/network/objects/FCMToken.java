package com.telderel.intratime.network.objects;

import w3.c_2;

/**
 * Token payload sent with its device type; the annotation values are the wire names.
 */
public class FCMToken {

	@c_2("UD_TOKEN")
	private String token;
	@c_2("DEVICE_TYPE")
	private String deviceType;

}
