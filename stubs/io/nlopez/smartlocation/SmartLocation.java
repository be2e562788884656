// Stand-in for the location library's SmartLocation (io.nlopez.smartlocation.SmartLocation; not served):
// with(context).location() gives the context's LocationControl, which takes config(params), continuous(),
// start(listener) and stop(). Hands on to Android's LocationManager: the GPS provider when it is on and precise fixes
// are asked for, else the network provider, updates on the main looper. One control per context, so stop() from a new
// chain stops the updates an earlier chain started.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import io.nlopez.smartlocation.location.config.LocationParams;

import java.util.Map;
import java.util.WeakHashMap;

public class SmartLocation {
    private static final Map<Context, LocationControl> CONTROLS = new WeakHashMap<>();

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        synchronized (CONTROLS) {
            LocationControl control = CONTROLS.get(context);
            if (control == null) {
                control = new LocationControl(context);
                CONTROLS.put(context, control);
            }
            return control;
        }
    }

    public static class LocationControl {
        private final LocationManager manager;
        private LocationParams params = LocationParams.NAVIGATION;
        private boolean continuous;
        private LocationListener listener;

        LocationControl(Context context) {
            manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        /** Keep the updates coming until stop, instead of one fix. */
        public LocationControl continuous() {
            continuous = true;
            return this;
        }

        @SuppressWarnings("MissingPermission")
        public void start(OnLocationUpdatedListener updates) {
            stop();
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    updates.onLocationUpdated(location);
                    if (!continuous) {
                        stop();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Always Android's own providers; the library by default uses the Google Play services
            // fused provider, falling back to these.
            String provider = params.precise && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            manager.requestLocationUpdates(provider, params.interval, params.distance, listener, Looper.getMainLooper());
        }

        public void stop() {
            if (listener != null) {
                manager.removeUpdates(listener);
                listener = null;
            }
        }
    }
}
