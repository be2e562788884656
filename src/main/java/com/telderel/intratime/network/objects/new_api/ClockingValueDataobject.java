package com.telderel.intratime.network.objects.new_api;

/**
 * Clocking setting made of an on or off flag and a number of minutes.
 */
public class ClockingValueDataobject {

	private SettingsItemValueDataObject<Boolean> active;
	private SettingsItemValueDataObject<Integer> minutes;

	public SettingsItemValueDataObject<Boolean> getActive() {
		return active;
	}

	public SettingsItemValueDataObject<Integer> getMinutes() {
		return minutes;
	}
}
