/*
 * Declares one hook per Activity lifecycle stage: create, start, resume, post-resume, pause, stop,
 * destroy, content change, and instance state save and restore.
 */
package ui.callbacks;

import android.os.Bundle;

public interface ActivityCallbacks {

    void onStart();

    void onResume();

    void onPause();

    void onCreate(Bundle savedInstanceState);

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onPostResume();

    void onContentChanged();
}
