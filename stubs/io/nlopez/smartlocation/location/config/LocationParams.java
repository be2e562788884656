// Stand-in for the location library's LocationParams (io.nlopez.smartlocation.location.config.LocationParams; the
// library is not served): how often and how precisely to ask for fixes. NAVIGATION is the one set the code uses:
// precise fixes (GPS when on), at most every second, any distance.
package io.nlopez.smartlocation.location.config;

public class LocationParams {
    public static final LocationParams NAVIGATION = new LocationParams(true, 1000L, 0f);

    public final boolean precise;
    public final long interval;
    public final float distance;

    public LocationParams(boolean precise, long interval, float distance) {
        this.precise = precise;
        this.interval = interval;
        this.distance = distance;
    }
}
