// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps is not served; no map tiles
// here): records the markers, camera, traffic switch and UI settings it is given, and has its MapCanvasView redraw them.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean trafficEnabled;
    private View view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * This is only recorded. No traffic layer is drawn, while the real map shows live traffic.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
        redraw();
    }

    /** Moves at once: there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The markers added so far, in order. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    void setView(View view) {
        this.view = view;
        redraw();
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
