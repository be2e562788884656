/*
 * Gson envelope for a page of clocking requests: the list under clocking_requests plus the
 * response metadata.
 */
package com.telderel.intratime.network.objects.new_api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClockingRequestsResponseDataObject {

	@SerializedName("clocking_requests")
	private List<ClockingRequestsDataObject> clockingRequests;
	private MetaResponseDataObject meta;

	public List<ClockingRequestsDataObject> getClockingRequests() {
		return clockingRequests;
	}

	public MetaResponseDataObject getMeta() {
		return meta;
	}

}
