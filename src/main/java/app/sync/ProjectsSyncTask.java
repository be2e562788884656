/*
 * Off the main thread, loads the user's last clocking with the stored token and upserts that
 * clocking's client, with whatever its conversion carries, into Realm; the listener hears the
 * outcome on the main thread. Only the client is written; nothing here links it to the user.
 */
package app.sync;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClientDataObject;
import com.telderel.intratime.network.objects.new_api.LastClockingDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.api.calls.ClockingApi;
import io.realm.Realm;
import retrofit2.Response;

/**
 * Fetches the projects of the client of the user's last clocking and stores that client with
 * them.
 */
public class ProjectsSyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface Listener {
        void onProjectsSynced(boolean success);
    }

    private final WeakReference<Listener> listenerRef;

    public ProjectsSyncTask(Listener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Boolean doInBackground(Void... params) {
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = realm.where(User.class).findFirst();
            if (user == null || !user.isLoggedIn()) {
                return false;
            }
            Response<ResponseObject<LastClockingDataObject>> response = ClockingApi.fetchLastClocking(user.getToken()).execute();
            // Only the HTTP status and a body are required; missing data is not treated as a
            // failure.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            LastClockingDataObject last = response.body().getData();
            // A missing data, clocking or client skips the write yet still returns true, so true
            // means the call worked, not that anything was stored.
            if (last != null && last.getClocking() != null && last.getClocking().getClient() != null) {
                // copyToRealmOrUpdate inserts or overwrites by primary key, so repeated runs do
                // not duplicate the client.
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(ClientDataObject.asRealmObject(last.getClocking().getClient())));
            }
            return true;
        } catch (IOException e) {
            return false;
        } catch (RuntimeException e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ProjectsSyncTask.class.getName());
            crashlytics.recordException(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Weak reference: if the listener is gone, the result is dropped.
        Listener listener = listenerRef.get();
        if (listener != null) {
            listener.onProjectsSynced(success);
        }
    }
}
