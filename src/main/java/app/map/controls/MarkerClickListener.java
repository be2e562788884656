/*
 * Callback that receives a MarkerEvents.Click value through onMarkerClick.
 */
package app.map.controls;

public interface MarkerClickListener {
    void onMarkerClick(MarkerEvents.Click click);
}
