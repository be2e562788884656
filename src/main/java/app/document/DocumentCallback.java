/*
 * View callback that receives the Uri of a downloaded document, which may be null.
 */
package app.document;

import app.base.DataLoadListener;

import android.net.Uri;

public interface DocumentCallback extends DataLoadListener {

    void onUriReady(Uri uri);
}
