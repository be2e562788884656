package com.telderel.intratime.network.objects.new_api;

import com.google.gson.annotations.SerializedName;

/**
 * Paging block of a list reply, with the summary of the listed amounts when the server sends one.
 */
public class MetaResponseDataObject {
    @SerializedName("current_page")
    private int currentPage;
    /**
     * Both are 0 when the reply omits them.
     */
    @SerializedName("last_page")
    private int lastPage;
    /**
     * Null when the server sends no summary.
     */
    private MetaSummaryResponseDataObject summary;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public MetaSummaryResponseDataObject getSummary() {
        return summary;
    }
}
