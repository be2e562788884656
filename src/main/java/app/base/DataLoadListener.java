package app.base;

/**
 * Marker for the screens that load their data in the background and show it when it arrives.
 */
public interface DataLoadListener {
}
