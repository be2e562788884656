package ui.callbacks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Representation of various lifecycle callbacks we've cared about.
 */
public interface LifecycleCallbacks {

    /**
     * Actions to be taken when {@link Activity#onStart()} is called.
     */
    void onStart();

    /**
     * Actions to be taken when {@link Activity#onResume()} is called.
     */
    void onResume();

    /**
     * Actions to be taken when {@link Activity#onPause()} is called.
     */
    void onPause();

    /**
     * Actions to be taken when {@link Activity#onStop()} is called.
     */
    void onStop();

    /**
     * Actions to be taken when the fragment's view is destroyed, which happens before onDestroy.
     */
    void onDestroyView();

    /**
     * Actions to be taken when {@link Activity#onDestroy()} is called.
     */
    void onDestroy();

    /**
     * Actions to be taken when {@link Activity#onSaveInstanceState(Bundle)} is called.
     */
    void onSaveInstanceState(Bundle bundle);

    /**
     * Actions to be taken when the fragment is detached from its activity.
     */
    void onDetach();



    /**
     * Actions to be taken once the host activity has finished its own creation.
     */
    void onActivityCreated(Bundle savedInstanceState);


    void onCreate(Bundle savedInstanceState);

    /**
     * Actions to be taken when the fragment is attached to the given activity.
     */
    void onAttach(Activity activity);

    /**
     * Actions to be taken right after the view has been created, with any saved state.
     */
    void onViewCreated(View view, Bundle savedInstanceState);
}
