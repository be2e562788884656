/*
 * Builds CameraUpdate objects through one static delegate. setDelegate must install that delegate
 * before any factory call, or getDelegate fails with "CameraUpdateFactory is not initialized".
 * RemoteException from the delegate is rethrown as the unchecked RuntimeRemoteException.
 */
package app.map.controls;

import common.Preconditions;
import mapdelegate.CameraUpdateFactoryDelegate;
import mapmodel.RuntimeRemoteException;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class CameraUpdateFactory {
    /**
     * Shared by all callers; each setDelegate call replaces it.
     */
    private static CameraUpdateFactoryDelegate delegate;

    public static void setDelegate(CameraUpdateFactoryDelegate cameraUpdateFactoryDelegate) {
        delegate = (CameraUpdateFactoryDelegate) Preconditions.checkNotNull(cameraUpdateFactoryDelegate);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        Preconditions.checkNotNull(latLng, "latLng must not be null");
        try {
            // The latLng null check runs before the delegate lookup, so a null position is
            // reported first.
            return new CameraUpdate(getDelegate().newLatLngZoom(latLng, zoom));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private static CameraUpdateFactoryDelegate getDelegate() {
        return (CameraUpdateFactoryDelegate) Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
    }
}
