/*
 * Downloads one document type for a date range on a background thread and replaces the locally
 * stored documents of that type with the server's list. doInBackground opens a Realm for that
 * thread and calls syncDocuments. syncDocuments reads the stored user's token, runs the request
 * synchronously and rewrites the Document rows in one transaction. The Realm is closed in finally.
 * The success field starts true, any failure path sets it false, and its value is returned and
 * passed to the listener in onPostExecute on the main thread.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.Document;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.DocumentDataObject;
import com.telderel.intratime.network.objects.new_api.GetDocumentsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

import app.api.calls.SignatureCalls;
import app.util.AppUtils;

public class DocumentSyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface DocumentListener {
        void onSyncFinished(boolean success);
    }

    /**
     * Held weakly so the task does not keep its listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private final WeakReference<DocumentListener> listenerRef;
    /**
     * Opened and closed on the background thread only, because a Realm instance may not be used
     * across threads.
     */
    private Realm realm;
    /**
     * Starts true and is only ever set to false, never back to true.
     */
    private boolean success = true;
    private final int type;
    private final Date startDate;
    private final Date endDate;

    public DocumentSyncTask(DocumentListener listener, int type, Date startDate, Date endDate) {
        this.type = type;
        this.listenerRef = new WeakReference<>(listener);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** The current month's documents of one type (the background sync's range). */
    public DocumentSyncTask(DocumentListener listener, int type) {
        // Delegates with the start and end of the current month as the range.
        this(listener, type, AppUtils.startOfCurrentMonth().getTime(), AppUtils.endOfCurrentMonth().getTime());
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            realm = Realm.getDefaultInstance();

            syncDocuments(type, startDate, endDate);
        } catch (Exception e) {
            success = false;

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + DocumentSyncTask.class.getName());
            crashlytics.log("Where " + "doInBackground");
            crashlytics.recordException(e);
        } finally {
            // Runs even after an exception, so the Realm is not left open; closeRealm nulls the
            // field, so a second call does nothing.
            closeRealm();
        }

        return success;
    }

    private void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Runs on the main thread after doInBackground returns.
        DocumentListener listener = listenerRef.get();
        if (listener != null) {
            listener.onSyncFinished(success);
        }
    }

    private void syncDocuments(int type, Date startDate, Date endDate) {
        User user = realm.where(User.class).findFirst();
        // With no stored user, the request is still sent, with an empty token.
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        // Built outside the try, so an exception while building the call reaches the catch in
        // doInBackground rather than the ones below.
        final Call<ResponseObject<GetDocumentsResponseDataObject>> call = SignatureCalls.listDocuments(type, startDate, endDate, token);

        try {
            // A live query of this type's rows, used only by the empty-list branch to delete them.
            final RealmResults<Document> documents = realm.where(Document.class).equalTo("type", type).findAll();
            final Response<ResponseObject<GetDocumentsResponseDataObject>> response = call.execute();

            final ResponseObject<GetDocumentsResponseDataObject> body = response.body();
            if (response.isSuccessful() && body != null && body.getData() != null) {
                if (body.getData().getDocuments().isEmpty()) {
                    // nothing on the server: clear the stored documents of this type
                    realm.executeTransaction(r -> documents.deleteAllFromRealm());
                } else {
                    realm.executeTransaction(r -> {
                        RealmQuery<Document> query;
                        // Type 3 builds its delete query with greaterThanOrEqualTo() rather than
                        // equalTo(), so which rows are cleared for it differs from the other types.
                        if (type == 3) {
                            query = r.where(Document.class).greaterThanOrEqualTo("type", type);
                        } else {
                            query = r.where(Document.class).equalTo("type", type);
                        }
                        query.findAll().deleteAllFromRealm();
                        // The new rows are inserted, or updated by primary key, after the delete,
                        // so the stored documents of this type end up matching the response.
                        r.copyToRealmOrUpdate(DocumentDataObject.asRealmObjectList(body.getData().getDocuments()));
                    });
                }
            } else {
                success = false;
                // A 401 marks the sync failed without logging; other codes add log lines but
                // record no exception, and the token is printed only when it is null or empty.
                if (response.code() != 401) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("Class " + DocumentSyncTask.class.getName());
                    crashlytics.log("Where " + "API Call response Server error others " + response.code());
                    crashlytics.log("user token " + (token == null || token.isEmpty() ? token : "<redacted>"));
                }
            }
        } catch (IOException e) {
            // Network and I/O failures mark the sync failed without reporting anything.
            success = false;
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + DocumentSyncTask.class.getName());
            crashlytics.log("Where " + "API Call response");
            crashlytics.log("Token " + (token == null || token.isEmpty() ? token : "<redacted>"));
            crashlytics.recordException(e);
        }
    }
}
