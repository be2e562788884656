/*
 * Uploads each locally stored expense record whose isSync flag is false, with one request per
 * record, and marks a record as synced with its server id once the server accepts it.
 * doInBackground opens a Realm for the background thread, and syncExpenseRecords walks the
 * unsynced records. The Realm is closed in finally, and onPostExecute passes the overall result to
 * the listener on the main thread. A failure on one record sets the shared success flag to false,
 * but the loop goes on to the next record. The exception is a 401 response, which ends the whole
 * run.
 */
package app.sync;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ExpenseDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.params.CreateExpenseParams;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.lang.ref.WeakReference;

import app.api.calls.ExpenseApi;

/**
 * Sends the expense records stored in the DB that are not synced yet.
 */
public class ExpenseRecordsSyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface ExpenseRecordsListener {
        void onExpenseRecordsSynced(boolean success);
    }

    /**
     * Held weakly so the task does not keep its listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private final WeakReference<ExpenseRecordsListener> listenerRef;
    private Realm realm;
    /**
     * Shared by every record in the loop, so one failed record makes the whole run report false
     * even if the others upload.
     */
    private boolean success = true;

    public ExpenseRecordsSyncTask(ExpenseRecordsListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            realm = Realm.getDefaultInstance();

            syncExpenseRecords();
        } catch (Exception e) {
            success = false;

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ExpenseRecordsSyncTask.class.getName());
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
            // Nulling the field makes a repeated closeRealm call do nothing.
            realm = null;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        super.onPostExecute(success);

        ExpenseRecordsListener listener = listenerRef.get();
        if (listener != null) {
            listener.onExpenseRecordsSynced(success);
        }
    }

    private void syncExpenseRecords() {
        final User user = realm.where(User.class).findFirst();
        final RealmResults<ExpenseRecord> syncList = realm.where(ExpenseRecord.class).equalTo("isSync", Boolean.FALSE).findAll();

        // Nothing is sent, and success stays true, when there are no unsynced records, no stored
        // user, or a null or empty token.
        if (!syncList.isEmpty() && user != null && user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
            final String token = user.getToken();

            // Walking from the last index down keeps the indexes still to visit valid if the live
            // results drop a record once it is flagged as synced.
            for (int i = syncList.size() - 1; i >= 0; i--) {

                final ExpenseRecord expenseRecord = syncList.get(i);
                if (expenseRecord != null) {
                    // Stays null when building the request throws, which skips the upload of this
                    // record only.
                    Call<ResponseObject<ExpenseDataObject>> call = null;

                    Long projectId = null;
                    Long expenseId = null;
                    Long clientId = null;
                    File doc = null;

                    try {

                        // Ids of zero or less are sent as null, meaning no project, expense or
                        // client.
                        if (expenseRecord.getProjectIdValue() > 0) {
                            projectId = (long) expenseRecord.getProjectIdValue();
                        }
                        if (expenseRecord.getExpenseIdValue() > 0) {
                            expenseId = (long) expenseRecord.getExpenseIdValue();
                        }
                        if (expenseRecord.getClientIdValue() > 0) {
                            clientId = (long) expenseRecord.getClientIdValue();
                        }
                        if (!TextUtils.isEmpty(expenseRecord.getNotesValue())) {
                            // The notes value is used as a file path, and that file is sent with
                            // the request as the document.
                            doc = new File(expenseRecord.getNotesValue());
                        }

                        // An empty amount text is sent as 0.0. Text such as "12.50" parses to
                        // 12.5, while unparsable text throws NumberFormatException, which the
                        // catch below handles.
                        double amount = 0.0;
                        if (!TextUtils.isEmpty(expenseRecord.getAmountTextValue())) {
                            amount = Double.parseDouble(expenseRecord.getAmountTextValue());
                        }

                        call = ExpenseApi.createExpense(new CreateExpenseParams(amount,
                                        expenseRecord.getDateValue(),
                                        expenseId,
                                        expenseRecord.getAddressValue(),
                                        expenseRecord.getLocationValue(),
                                        projectId,
                                        clientId,
                                        expenseRecord.getLocalIdValue(),
                                        expenseRecord.getAppVersionValue()),
                                token, doc
                        );
                    } catch (Exception e) {
                        success = false;

                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("Class " + ExpenseRecordsSyncTask.class.getName());
                        crashlytics.log("Where " + "CreateExpenseParams");
                        crashlytics.log("Token <redacted>");
                        // user is non-null here, because the guard above required it.
                        crashlytics.log("User " + (user.getUserId() != null ? user.getUserId() : "unknown"));
                        crashlytics.recordException(e);
                    }

                    if (call != null) {
                        try {
                            final Response<ResponseObject<ExpenseDataObject>> response = call.execute();
                            final ResponseObject<ExpenseDataObject> body = response.body();

                            if (response.isSuccessful() && body != null) {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Setting the flag takes the record out of the unsynced
                                        // query, so a later run does not send it again.
                                        expenseRecord.setSyncValue(true);
                                        // Stores the id the server assigned to this expense on the
                                        // local record.
                                        expenseRecord.setIdValue(body.getData().getId());
                                    }
                                });

                            } else {
                                success = false;
                                // unauthorized: stop syncing the remaining records
                                if (response.code() == 401) {
                                    // Returning leaves the remaining records unsynced for a later
                                    // run, and doInBackground still closes the Realm in its
                                    // finally.
                                    return;
                                }
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.log("Class " + ExpenseRecordsSyncTask.class.getName());
                                crashlytics.log("Where " + "API Call response Server error others " + response.code());
                                crashlytics.log("Token <redacted>");
                                crashlytics.log("User " + (user.getUserId() != null ? user.getUserId() : "unknown"));
                                crashlytics.log("getLocalId " + expenseRecord.getLocalIdValue());
                                crashlytics.log("getAction " + expenseRecord.getRecordTypeValue());
                                crashlytics.log("getDateApiFormat " + expenseRecord.getDateTimeText());
                                crashlytics.log("getCoordinatesFormat " + expenseRecord.getCoordinatesText());
                                crashlytics.log("projectId " + (projectId == null ? "" : projectId.toString()));
                                crashlytics.log("expenseId " + (expenseId == null ? "" : expenseId.toString()));
                                crashlytics.log("getComment " + expenseRecord.getAddressValue());
                                crashlytics.log("getAmountString " + expenseRecord.getAmountTextValue());

                                // The error body is closed by the try-with-resources after use;
                                // any exception while handling it is recorded instead.
                                try (ResponseBody rawResponse = response.errorBody()) {
                                    crashlytics.recordException(new RuntimeException(rawResponse.toString()));
                                } catch (Exception e) {
                                    crashlytics.recordException(e);
                                }
                            }
                        } catch (Exception e) {
                            // Covers network failures from execute() and errors inside the success
                            // transaction; the loop then continues with the next record.
                            success = false;

                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("Class " + ExpenseRecordsSyncTask.class.getName());
                            crashlytics.log("Where " + "API Call response");
                            crashlytics.log("Token <redacted>");
                            crashlytics.log("User " + (user.getUserId() != null ? user.getUserId() : "unknown"));
                            crashlytics.recordException(e);
                        }
                    }
                }
            }


        }
    }
}
