/*
 * Off the main thread, reads the stored user, fetches the user record with its token, upserts the
 * returned clients and makes them the user's whole client list in one transaction, then reports
 * the outcome on the main thread. A missing or logged-out user, an unsuccessful response or one
 * without data gives false with no write.
 */
package app.sync;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.Client;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClientDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import app.api.calls.UserApi;
import io.realm.Realm;
import io.realm.RealmList;
import retrofit2.Response;

/**
 * Fetches the user's clients (with their projects) and stores them as the user's clients.
 */
public class ClientsSyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface Listener {
        void onClientsSynced(boolean success);
    }

    /**
     * Weak, so a pending task does not keep the listener alive; if it has been collected the
     * result is dropped.
     */
    private final WeakReference<Listener> listenerRef;

    public ClientsSyncTask(Listener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Boolean doInBackground(Void... params) {
        // try-with-resources closes the Realm on every return and exception path.
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = realm.where(User.class).findFirst();
            if (user == null || !user.isLoggedIn()) {
                return false;
            }
            Response<ResponseObject<UserDataObject>> response = UserApi.fetchUser(user.getToken()).execute();
            if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                return false;
            }
            List<ClientDataObject> clients = response.body().getData().getClients();
            RealmList<Client> fetched = ClientDataObject.asRealmObjectList(clients);
            // Runs synchronously on this background thread; user is a managed object of the same
            // Realm, so it can be changed inside the transaction.
            realm.executeTransaction(r -> {
                List<Client> stored = r.copyToRealmOrUpdate(fetched);
                RealmList<Client> userClients = user.getClients();
                // Clearing then adding makes the link list equal to the fetched set; clients no
                // longer returned stay stored but are unlinked from the user.
                userClients.clear();
                userClients.addAll(stored);
            });
            return true;
        } catch (IOException e) {
            return false;
        } catch (RuntimeException e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ClientsSyncTask.class.getName());
            crashlytics.recordException(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        Listener listener = listenerRef.get();
        if (listener != null) {
            listener.onClientsSynced(success);
        }
    }
}
