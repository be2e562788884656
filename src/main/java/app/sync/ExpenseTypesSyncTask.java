/*
 * Replaces the locally stored expense types with the list the server returns. fetchExpenseTypes
 * runs on the background thread with a Realm opened by doInBackground. It first inserts or updates
 * every returned type, then deleteStale removes the stored types that are not in that list.
 * Without a stored user or token, nothing is requested and the task reports success. The listener
 * gets the result on the main thread in onPostExecute.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.Expense;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ExpenseTypeDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObjectList;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import app.api.calls.ExpenseApi;

public class ExpenseTypesSyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface ExpenseTypesListener {
        void onExpenseTypesSynced(boolean success);
    }

    /**
     * Held weakly so the task does not keep its listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private final WeakReference<ExpenseTypesListener> listenerRef;
    private Realm realm;
    /**
     * Starts true and is only ever set to false.
     */
    private boolean success = true;

    public ExpenseTypesSyncTask(ExpenseTypesListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            realm = Realm.getDefaultInstance();

            fetchExpenseTypes();
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ExpenseTypesSyncTask.class.getName());
            crashlytics.log("Where " + "doInBackground");
            crashlytics.recordException(e);
        } finally {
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
    protected void onPostExecute(final Boolean success) {
        super.onPostExecute(success);

        ExpenseTypesListener listener = listenerRef.get();
        if (listener != null) {
            listener.onExpenseTypesSynced(success);
        }
    }

    // Removes the stored expense types that are not in the given list
    private void deleteStale(List<Expense> types) {
        // Reads every stored type, including the ones just saved, so each can be checked against
        // the server list.
        final RealmResults<Expense> stales = realm.where(Expense.class).findAll();

        // Iterating backward keeps the indexes not yet visited valid as deletions shrink the live
        // results.
        for (int i = stales.size() - 1; i >= 0; i--) {
            final Expense expense = stales.get(i);
            // Whether a stored row is kept depends on how Expense equality matches it against the
            // converted list.
            if (!types.contains(expense)) {
                // Each stale row is deleted in its own transaction; a failure deleting one is
                // logged without stopping the others or changing success.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        try {
                            if (expense != null) {
                                expense.deleteFromRealm();
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("Class " + ExpenseTypesSyncTask.class.getName());
                            crashlytics.log("Where " + "delete from realm");
                            crashlytics.recordException(e);
                        }
                    }
                });
            }
        }
    }

    private void saveExpenseTypes(final List<Expense> types) {
        // A null or empty list writes nothing.
        if (types != null && !types.isEmpty()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(types);
                }
            });
        }
    }

    private void fetchExpenseTypes() {
        final User user = realm.where(User.class).findFirst();

        if (user != null) {
            final String token = user.getToken();
            if (token != null && !token.isEmpty()) {

                final Call<ResponseObjectList<ExpenseTypeDataObject>> call = ExpenseApi.fetchExpenseTypes(token);
                if (call != null) {
                    try {
                        final Response<ResponseObjectList<ExpenseTypeDataObject>> response = call.execute();

                        if (response.isSuccessful()) {
                            final ResponseObjectList<ExpenseTypeDataObject> apiResponse = response.body();
                            if (apiResponse != null) {
                                // Saving runs before deleteStale, so the types just written are
                                // among those compared; the response data is converted twice, once
                                // for each step.
                                saveExpenseTypes(ExpenseTypeDataObject.asRealmObjectList(apiResponse.getData()));
                                deleteStale(ExpenseTypeDataObject.asRealmObjectList(apiResponse.getData()));
                            }
                        } else {
                            success = false;

                            // A 401 marks the sync failed without reporting to Crashlytics.
                            if (response.code() == 401) {
                                return;
                            }

                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("Class " + ExpenseTypesSyncTask.class.getName());
                            crashlytics.log("Where " + "API Call response Server error");
                            crashlytics.log("Token <redacted>");
                            // Reading the error body may throw IOException, which lands in the
                            // catch below and is not reported.
                            crashlytics.recordException(new RuntimeException(response.errorBody().string()));
                        }
                    } catch (IOException e) {
                        // Network failures from execute() mark the sync failed without reporting
                        // anything.
                        success = false;
                    } catch (Exception e) {
                        success = false;
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("Class " + ExpenseTypesSyncTask.class.getName());
                        crashlytics.log("Where " + "API Call response");
                        crashlytics.log("Token <redacted>");
                        crashlytics.recordException(e);
                    }
                }
            }
        }
    }
}
