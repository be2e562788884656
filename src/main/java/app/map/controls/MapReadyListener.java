/*
 * Callback that is handed the MapController through onMapReady.
 */
package app.map.controls;

public interface MapReadyListener {
    void onMapReady(MapController mapController);
}
