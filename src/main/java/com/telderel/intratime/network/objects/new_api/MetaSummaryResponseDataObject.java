/*
 * Summary metadata from a response, reduced to one numeric amount.
 */
package com.telderel.intratime.network.objects.new_api;

public class MetaSummaryResponseDataObject {
    private double amount;

    public double getAmount() {
        return amount;
    }
}
