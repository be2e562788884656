package com.telderel.intratime.network.objects.new_api;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for a single clocking request under its API key.
 */
public class ClockingRequestStoreDataObject {

	@SerializedName("clocking_request")
	private ClockingRequestsDataObject clockingRequest;

	/**
	 * <p>Convenience getter for the wrapped object.</p>
	 * @return            The wrapped clocking request object.
	 */
	public ClockingRequestsDataObject getClockingRequest() {
		return clockingRequest;
	}
}
