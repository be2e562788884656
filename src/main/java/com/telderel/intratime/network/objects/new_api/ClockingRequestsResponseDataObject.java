package com.telderel.intratime.network.objects.new_api;

import java.util.List;

import w3.c_2;

/**
 * One page of clocking requests together with the response metadata.
 */
public class ClockingRequestsResponseDataObject {

	@c_2("clocking_requests")
	private List<ClockingRequestsDataObject> clockingRequests;
	private MetaResponseDataObject meta;

	public List<ClockingRequestsDataObject> getClockingRequests() {
		return clockingRequests;
	}

	public MetaResponseDataObject getMeta() {
		return meta;
	}

}
