// Part of the location library stand-in (io.nlopez.smartlocation.OnLocationUpdatedListener; not served): told each
// fix a started LocationControl gets.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
