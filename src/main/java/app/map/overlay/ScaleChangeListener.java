/*
 * Empty type accepted by GestureOverlay.addScaleChangeListener; it declares no callbacks.
 */
package app.map.overlay;

public interface ScaleChangeListener {
}
