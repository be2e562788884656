/*
 * Gson model pairing a boolean active setting item with an integer minutes setting item.
 */
package com.telderel.intratime.network.objects.new_api;

public class ClockingValueDataobject {

	private SettingsItemDataObject<Boolean> active;
	private SettingsItemDataObject<Integer> minutes;

	public SettingsItemDataObject<Boolean> getActive() {
		return active;
	}

	public SettingsItemDataObject<Integer> getMinutes() {
		return minutes;
	}
}
