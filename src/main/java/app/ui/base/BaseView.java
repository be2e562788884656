package app.ui.base;

/**
 * Marker for the views of the MVP screens.
 */
public interface BaseView {
}
