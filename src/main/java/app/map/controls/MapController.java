/*
 * Wraps a map delegate and exposes marker, UI settings, traffic and camera calls, turning each
 * checked RemoteException into the unchecked RuntimeRemoteException. addMarker picks the marker
 * wrapper type from the options. UiSettings is created on first request and reused afterwards.
 */
package app.map.controls;

import common.Preconditions;
import markerdelegate.MarkerDelegate;
import mapdelegate.MapDelegate;
import mapmodel.AdvancedMarker;
import mapmodel.Marker;
import mapmodel.MarkerOptions;
import mapmodel.RuntimeRemoteException;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class MapController {
    private final MapDelegate delegate;
    private final Map markerCache;
    private final Map overlayCache;
    private UiSettings uiSettings;

    public MapController(MapDelegate delegate) {
        this.markerCache = new HashMap();
        this.overlayCache = new HashMap();
        this.delegate = (MapDelegate) Preconditions.checkNotNull(delegate);
    }

    public final Marker addMarker(MarkerOptions markerOptions) {
        Marker marker;
        try {
            Preconditions.checkNotNull(markerOptions, "MarkerOptions must not be null.");
            // When the delegate returns no marker delegate, this method returns null instead of a
            // wrapper.
            MarkerDelegate markerDelegate = this.delegate.addMarker(markerOptions);
            if (markerDelegate != null) {
                // Type 1 selects AdvancedMarker; every other type gets a plain Marker.
                if (markerOptions.getMarkerType() == 1) {
                    marker = new AdvancedMarker(markerDelegate);
                } else {
                    marker = new Marker(markerDelegate);
                }
                return marker;
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final UiSettings getUiSettings() {
        try {
            // Only the first call asks the delegate; later calls return the same wrapper, so
            // settings changes all go through one object.
            if (this.uiSettings == null) {
                this.uiSettings = new UiSettings(this.delegate.getUiSettings());
            }
            return this.uiSettings;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTrafficEnabled(boolean z) {
        try {
            this.delegate.setTrafficEnabled(z);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void animateCamera(CameraUpdate cameraUpdate) {
        try {
            Preconditions.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");
            // Unwraps the delegate carried by the CameraUpdate, usually built by
            // CameraUpdateFactory; moveCamera below does the same.
            this.delegate.animateCamera(cameraUpdate.getDelegate());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void moveCamera(CameraUpdate cameraUpdate) {
        try {
            Preconditions.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");
            this.delegate.moveCamera(cameraUpdate.getDelegate());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
