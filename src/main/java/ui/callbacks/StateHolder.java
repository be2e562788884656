/*
 * Exposes the AppState, a cached AppState, a Navigator and a setter for the state.
 */
package ui.callbacks;

import state.AppState;
import state.Navigator;

public interface StateHolder {

    AppState getState();

    Navigator getNavigator();

    void setState(AppState appState);

    AppState getCachedState();
}
