/*
 * Gson envelope for a paged action list, with the actions under data and the paging and totals
 * under meta.
 */
package com.telderel.intratime.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListActionResponse {

    @SerializedName("data")
    public List<Action> data;

    @SerializedName("meta")
    public ListActionMetaResponse meta;
}
