/*
 * Gson model of page details whose Java field names match the JSON keys; a key missing from the
 * JSON leaves its int field at zero.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

public class ListMetaPageResponse {
    @SerializedName("current_page")
    public int current_page;
    @SerializedName("from")
    public int from;
    @SerializedName("to")
    public int to;
    @SerializedName("per_page")
    public int per_page;
    @SerializedName("total")
    public int total;
}
