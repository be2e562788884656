/*
 * Response wrapper that carries the single clocking object found under the clocking key.
 */
package com.telderel.intratime.network.objects.new_api;

public class LastClockingDataObject {
    private ClockingDataObject clocking;

    public ClockingDataObject getClocking() {
        return clocking;
    }

}
