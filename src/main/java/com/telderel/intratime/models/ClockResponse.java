/*
 * Wraps a JSON response whose "clocking_request" object Gson maps into a CreatedClockRequest,
 * returned by getRequest.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

public class ClockResponse {
    @SerializedName("clocking_request")
    private CreatedClockRequest request;

    public CreatedClockRequest getRequest() {
        return request;
    }
}
