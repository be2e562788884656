/*
 * Gson model for the meta block of an action list: paging details plus the total time as text and
 * in seconds.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

public class ListActionMetaResponse {
    @SerializedName("page")
    public ListMetaPageResponse page;
    @SerializedName("total_time")
    public String totalTimeString;
    @SerializedName("total_time_seconds")
    public long totalTimeSeconds;
}
