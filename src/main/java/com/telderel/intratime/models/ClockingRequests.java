/*
 * Wraps a JSON response whose "clocking_requests" array Gson turns into a list of ClockRequest
 * objects; the list is null if the key is missing.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClockingRequests {
    @SerializedName("clocking_requests")
    private List<ClockRequest> requests;

    public List<ClockRequest> getRequests() {
        return requests;
    }
}
