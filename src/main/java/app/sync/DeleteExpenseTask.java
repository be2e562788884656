package app.sync;

import retrofit2.Call;
import retrofit2.Response;

import app.api.calls.ExpenseApi;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.User;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

/**
 * Removes local expenses for one local id: unsynced ones right away, synced ones once the server
 * returns them.
 */
public class DeleteExpenseTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Matched against the localId field; the server call uses each synced row's own id value
     * instead.
     */
    private final String expenseLocalId;

    /**
     * Opened in doInBackground and set back to null by closeRealm, so it is only non-null during a
     * run.
     */
    private Realm realm;

    /**
     * A weak reference keeps the task from holding the listener alive; the result is dropped if it
     * has been collected.
     */
    private final WeakReference<Listener> listenerRef;
    /**
     * Starts true and only ever turns false, so any failure marks the whole run as failed.
     */
    private boolean succeeded = true;

    /**
     * A callback interface that every sync listener must implement to be notified of the sync
     * result
     */
    public interface Listener {

        void onExpenseDeleted(boolean succeeded);
    }

    /**
     * The listener is held only weakly, so the caller must keep its own reference to receive the
     * result.
     */
    public DeleteExpenseTask(String expenseLocalId, Listener listener) {

        this.expenseLocalId = expenseLocalId;

        listenerRef = new WeakReference<>(listener);
    }

    private void closeRealm() {

        if (realm != null) {

            //close the realm instance again
            realm.close();

            // Cleared so that a second closeRealm call does nothing.
            realm = null;
        }
    }

    /**
     * Must run with an open realm on the background thread; every deletion runs in its own
     * transaction.
     */
    private void deleteExpenseRecords() {

        //fetch the owner
        final User owner = realm.where(User.class).findFirst();

        //fetch the unsynced expenses
        final RealmResults<ExpenseRecord> unsyncedRecords = realm.where(ExpenseRecord.class)
                .equalTo("localId", expenseLocalId)
                .equalTo("isSync", false)
                .findAll();

        //fetch the synced registers, which are deleted on the server first
        final RealmResults<ExpenseRecord> syncedRecords = realm.where(ExpenseRecord.class)
                .equalTo("localId", expenseLocalId)
                .equalTo("isSync", true)
                .findAll();

        //removes each of the unsynced expenses
        if (!unsyncedRecords.isEmpty()) {

            // If one deletion throws, the rows deleted before it stay deleted and the exception
            // reaches doInBackground.
            for (final ExpenseRecord unsynced : unsyncedRecords) {
                realm.executeTransaction(new Realm.Transaction() {

                    @Override
                    public void execute(Realm realm) {
                        unsynced.deleteFromRealm();
                    }
                });
            }
        }

        // Without a token the server cannot be checked, so synced records stay local; unsynced
        // ones are already deleted by now.
        if (owner == null || owner.getToken() == null || TextUtils.isEmpty(owner.getToken())) {
            return;
        }

        // With no synced rows no server call is made and succeeded stays true.
        if (syncedRecords.isEmpty()) {
            return;
        }

        // The token is read once and shared by every delete call in the loop.
        final String ownerApiToken = owner.getToken();

        //for each of the synced registers asks the server to delete it

        for (final ExpenseRecord record : syncedRecords) {

            //delete the record on the server
            final Call apiCall = ExpenseApi.deleteExpense(record.getIdValue(), ownerApiToken);

            // An IOException marks failure but lets the loop go on to the next record.
            try {

                //execute the request
                final Response response = apiCall.execute();

                //check if the request was successful
                if (response.isSuccessful()) {

                    //remove the local copy once the server has deleted it
                    realm.executeTransaction(new Realm.Transaction() {

                        @Override
                        public void execute(Realm realm) {
                            record.deleteFromRealm();
                        }
                    });

                } else {

                    // On 401 the task stops checking the remaining records and does not report the
                    // error.
                    succeeded = false;

                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        //avoids try to report user not logged
                        return;
                    }

                    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                    crashlytics.log("Class " + DeleteExpenseTask.class.getName());
                    crashlytics.log("Where API Call response " + "Server error others " + response.code());
                    crashlytics.log("expenseId " + expenseLocalId);

                    // Reading the error body can throw IOException, which the catch below treats
                    // as an unreported network error.
                    crashlytics.recordException(new RuntimeException(response.errorBody().string()));
                }
            } catch (IOException e) {

                // Network errors are expected offline and are not reported.
                succeeded = false;
            } catch (Exception ex) {

                // Other failures are reported and fail the result too.
                succeeded = false;
                com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                crashlytics.log("Class " + DeleteExpenseTask.class.getName());
                crashlytics.log("Where API Call response");

                crashlytics.recordException(ex);
            }
        }

    }

    /**
     * Opens the realm, syncs, and always closes the realm in finally, even when the sync throws.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {

        try {

            //gets the realm instance
            realm = Realm.getDefaultInstance();

            // Any exception escaping the delete logic fails the run and is reported here.
            deleteExpenseRecords();

        } catch (Exception e) {

            succeeded = false;

            com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + DeleteExpenseTask.class.getName());
            crashlytics.log("Where doInBackground");
            crashlytics.recordException(e);
        } finally {
            closeRealm();
        }

        // Stays true when there was nothing to delete or no token; synced rows are then left
        // untouched.
        return succeeded;
    }

    /**
     * Notifies the listener on the ui thread
     *
     * @param succeeded the sync result
     */
    @Override
    protected void onPostExecute(final Boolean succeeded) {

        // Notifies the listener on the ui thread once the background work completes.
        super.onPostExecute(succeeded);

        final DeleteExpenseTask.Listener listener = listenerRef.get();
        if (listener != null) {

            // doInBackground never returns null, so unboxing the result here cannot fail.
            listener.onExpenseDeleted(succeeded);
        }
    }
}
