/*
 * Finds the user and the request by its local id in Realm, then either hands back the local path
 * or uploads the file and hands back the server's file value. attachment is set in doInBackground
 * and read in onPostExecute, which passes it with the success flag. A Realm instance is opened per
 * run and closed in finally.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;

import app.api.calls.ClockingRequestApi;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClockingRequestStoreDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestsDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;

import io.realm.Realm;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Sends a justification photo for one request. A request the server already has gets the file
 * through the upload call and the listener receives the file's server URL; a request not yet
 * uploaded keeps the local path, which ClockRequestsSyncTask sends with the request itself.
 */
public class SendAttachmentTask extends AsyncTask<Void, Void, Boolean> {

    public interface Listener {
        void onAttachmentSent(boolean success, String attachment);
    }

    private final String requestLocalId;
    private final String filePath;
    private final WeakReference<Listener> listenerRef;
    /**
     * Result for the listener: the local path, the server file value, or null when the run failed
     * before either was set.
     */
    private String attachment;

    public SendAttachmentTask(String requestLocalId, String filePath, Listener listener) {
        this.requestLocalId = requestLocalId;
        this.filePath = filePath;
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Realm realm = Realm.getDefaultInstance();
        try {
            User user = realm.where(User.class).findFirst();
            ClockRequest request = realm.where(ClockRequest.class).equalTo("localId", requestLocalId).findFirst();
            // A missing request, user or token ends with false and attachment null.
            if (request == null || user == null || TextUtils.isEmpty(user.getToken()))
                return false;

            // A request the server does not know yet has no positive server id, so no upload is
            // tried; the path is returned as the attachment with success.
            if (!request.isSynced() || request.getRequestId() <= 0) {
                attachment = filePath;
                return true;
            }

            Call call = ClockingRequestApi.uploadRecordFile(request.getRequestId(), new File(filePath), user.getToken());
            Response response = call.execute();
            if (!response.isSuccessful() || response.body() == null)
                return false;

            ClockingRequestStoreDataObject data = (ClockingRequestStoreDataObject) ((ResponseObject) response.body()).getData();
            ClockingRequestsDataObject stored = data != null ? data.getClockingRequest() : null;
            attachment = stored != null ? stored.getFile() : null;
            // Success needs a non-empty file value; e.g. a body whose data or clocking request is
            // null gives false with attachment null.
            return !TextUtils.isEmpty(attachment);
        } catch (Exception e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + SendAttachmentTask.class.getName());
            crashlytics.recordException(e);
            return false;
        } finally {
            realm.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        Listener listener = listenerRef.get();
        if (listener != null)
            listener.onAttachmentSent(success, attachment);
    }
}
