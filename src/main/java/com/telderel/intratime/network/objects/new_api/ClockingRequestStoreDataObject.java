package com.telderel.intratime.network.objects.new_api;

import w3.c_2;

/**
 * Wrapper for a single clocking request under its API key.
 */
public class ClockingRequestStoreDataObject {

	@c_2("clocking_request")
	private ClockingRequestsDataObject clockingRequest;

	/**
	 * <p>Convenience getter for the wrapped object.</p>
	 * @return            The wrapped clocking request object.
	 */
	public ClockingRequestsDataObject getClockingRequest() {
		return clockingRequest;
	}
}
