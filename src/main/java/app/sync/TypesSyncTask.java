/*
 * Refreshes the locally stored absence types from the server on a background thread and reports
 * success to a listener. syncTypes reads the user's token and fetches the list. It appends the two
 * built-in types and hands the combined list to saveTypes, which replaces the stored set in one
 * transaction. The Realm opened in doInBackground is shared through the realm field and closed in
 * finally.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.AbsenceTypeDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObjectList;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import app.api.calls.AbsenceTypeApi;

public class TypesSyncTask extends AsyncTask<Void, Void, Boolean> {
    private Realm realm;
    private final WeakReference<TypesSyncListener> listenerRef;
    private boolean success = true;

    public interface TypesSyncListener {
        void onTypesSynced(boolean success);
    }

    public TypesSyncTask(TypesSyncListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            realm = Realm.getDefaultInstance();
            syncTypes();
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + TypesSyncTask.class.getName());
            crashlytics.log("Where doInBackground");
            crashlytics.recordException(e);
        } finally {
            closeRealm();
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        TypesSyncListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTypesSynced(result);
        }

    }

    private void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void syncTypes() {
        User user = realm.where(User.class).findFirst();
        // Without a stored user the request is still made, using an empty token.
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        Call<ResponseObjectList<AbsenceTypeDataObject>> call = AbsenceTypeApi.fetchAbsenceTypes(token);
        try {
            Response<ResponseObjectList<AbsenceTypeDataObject>> response = call.execute();
            ResponseObjectList<AbsenceTypeDataObject> responseObject = response.body();
            // Retrofit gives no body for an error status, so a null body is treated as a failed
            // request.
            if (responseObject != null) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.d("SyncTypesAsyncTask", "execute: " + responseObject);
                    RealmList<Type> types = AbsenceTypeDataObject.asRealmObjectList(responseObject.getData());
                    // The built-in types are added to the server list so the cleanup in saveTypes
                    // keeps them.
                    types.add(Type.VACATION);
                    types.add(Type.ATTENDANCE);
                    saveTypes(realm, types);
                }
            } else {
                success = false;
                // A 401 sets success to false without being logged.
                if (response.code() != 401) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("Class " + TypesSyncTask.class.getName());
                    crashlytics.log("Where API Call response Server error others " + response.code());
                }
            }
        } catch (IOException e) {
            success = false;
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + TypesSyncTask.class.getName());
            crashlytics.log("Where API Call response");
            crashlytics.recordException(e);
        }

    }

    private void saveTypes(Realm realm, final List types) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The notEqualTo conditions are ANDed, so the query matches stored types whose id
                // appears nowhere in the new list; for example, new ids 1, 2 and 3 delete a stored
                // type with id 4 and keep 1 to 3.
                RealmQuery query = realm.where(Type.class);
                for (Type type : (List<Type>) types) {
                    query = query.notEqualTo("id", type.getId());
                }

                query.findAll().deleteAllFromRealm();
                // Every listed type is then inserted or overwritten by primary key, inside the
                // same transaction, so the delete and the write commit together.
                realm.copyToRealmOrUpdate(types);
            }
        });
    }
}
