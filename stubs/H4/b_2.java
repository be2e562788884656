// Stand-in for the location library's SmartLocation (io.nlopez.smartlocation.SmartLocation; not served), under the
// obfuscated names the code calls: f(context) = with(context), d() = location(); on the control a(params) = config,
// c() = continuous, d(listener) = start, f() = stop. Hands on to Android's LocationManager: the GPS provider when it is
// on and precise fixes are asked for, else the network provider, updates on the main looper. One control per context,
// so stop() from a new chain stops the updates an earlier chain started.
package H4;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

public class b_2 {
    private static final Map<Context, LocationControl> CONTROLS = new WeakHashMap<>();

    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 f(Context context) {
        return new b_2(context);
    }

    public LocationControl d() {
        synchronized (CONTROLS) {
            LocationControl control = CONTROLS.get(context);
            if (control == null) {
                control = new LocationControl(context);
                CONTROLS.put(context, control);
            }
            return control;
        }
    }

    /** OnLocationUpdatedListener. */
    public interface OnLocationUpdatedListener {
        void onLocationUpdated(Location location);
    }

    public static class LocationControl {
        private final LocationManager manager;
        private K4.b_2 params = K4.b_2.d;
        private boolean continuous;
        private LocationListener listener;

        LocationControl(Context context) {
            manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /** config(params). */
        public LocationControl a(K4.b_2 params) {
            this.params = params;
            return this;
        }

        /** continuous(): keep the updates coming until stop, instead of one fix. */
        public LocationControl c() {
            continuous = true;
            return this;
        }

        /** start(listener). */
        @SuppressWarnings("MissingPermission")
        public void d(OnLocationUpdatedListener updates) {
            f();
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    updates.onLocationUpdated(location);
                    if (!continuous) {
                        f();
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
            String provider = params.precise && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            manager.requestLocationUpdates(provider, params.interval, params.distance, listener, Looper.getMainLooper());
        }

        /** stop(). */
        public void f() {
            if (listener != null) {
                manager.removeUpdates(listener);
                listener = null;
            }
        }
    }
}
