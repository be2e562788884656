/*
 * Declares a single callback that is handed a ComponentFactory as its result.
 */
package app.callbacks;

public interface ActionCallback {
    void onResult(ComponentFactory componentFactory);
}
