/*
 * Gson fills this holder from a clockings reply, mapping the snake_case keys through
 * SerializedName, and the class offers getters only.
 */
package com.telderel.intratime.network.objects.new_api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of clockings with the total worked time of the range, in seconds.
 */
public class GetClockingsResponseDataObject {
    /**
     * Keys missing from the reply leave the list null and the numbers at zero.
     */
    private List<ClockingDataObject> clockings;
    @SerializedName("total_time")
    private long totalTime;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("total_pages")
    private int totalPages;

    public List<ClockingDataObject> getClockings() {
        return clockings;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
