/*
 * Uploads one locally stored expense, found by its local id, to the server together with an
 * optional attachment file. It then tells a listener whether this worked and which image reference
 * to use. doInBackground opens the Realm that createExpense reads through the realm field and
 * closes it afterwards. createExpense fills imageUrl from the server's reply, and onPostExecute
 * passes it on. The local ExpenseRecord is only read, never changed.
 */
package app.sync;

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

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.api.calls.ExpenseApi;

public class ExpenseCreateTask extends AsyncTask<Void, Void, Boolean> {
    private final String expenseId;
    private final String filePath;
    private Realm realm;
    private final WeakReference<ExpenseCreateListener> listenerRef;
    /**
     * Starts true; any failed step, including a missing user, token or record, sets it to false.
     */
    private boolean success = true;
    /**
     * Set only from the data of a successful response; stays null otherwise.
     */
    private String imageUrl = null;

    public interface ExpenseCreateListener {
        void onExpenseCreated(boolean success, String imageUrl);
    }

    public ExpenseCreateTask(String expenseId, String filePath, ExpenseCreateListener listener) {
        this.expenseId = expenseId;
        this.filePath = filePath;
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            realm = Realm.getDefaultInstance();
            createExpense();
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ExpenseCreateTask.class.getName());
            crashlytics.log("Where doInBackground");
            crashlytics.recordException(e);
        } finally {
            closeRealm();
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        ExpenseCreateListener listener = listenerRef.get();
        if (listener != null) {
            // Falls back to the local file path when the server returned no image, so after a
            // failure the listener still gets the path it passed in.
            listener.onExpenseCreated(result, imageUrl != null ? imageUrl : filePath);
        }

    }

    private void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void createExpense() {
        User user = realm.where(User.class).findFirst();
        ExpenseRecord expenseRecord = realm.where(ExpenseRecord.class)
                .equalTo("localId", expenseId)
                .findFirst();
        // Nothing is sent unless a user with a non-empty token exists and a record matches this
        // local id; otherwise the task only reports failure.
        if (user != null && user.getToken() != null && !TextUtils.isEmpty(user.getToken()) && expenseRecord != null) {
            String userToken = user.getToken();
            // Numeric ids are widened to long as the params require; an id of 0 or less (none) is
            // left out. A null address is sent as an empty string.
            CreateExpenseParams params = new CreateExpenseParams(expenseRecord.getAmountValue().doubleValue(), expenseRecord.getDateValue(), (long) expenseRecord.getExpenseIdValue(), expenseRecord.getAddressValue() != null ? expenseRecord.getAddressValue() : "", expenseRecord.getLocationValue(), expenseRecord.getProjectIdValue() > 0 ? (long) expenseRecord.getProjectIdValue() : null, expenseRecord.getClientIdValue() > 0 ? (long) expenseRecord.getClientIdValue() : null, expenseRecord.getLocalIdValue(), expenseRecord.getAppVersionValue());
            // The attachment is optional: an empty or null path sends no file.
            File file = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
            Call<ResponseObject<ExpenseDataObject>> call = ExpenseApi.createExpense(params, userToken, file);

            try {
                Response<ResponseObject<ExpenseDataObject>> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    ResponseObject<ExpenseDataObject> responseObj = response.body();
                    ExpenseDataObject data = responseObj.getData();
                    if (data != null) {
                        // A null image in the data leaves imageUrl null, so the local path is
                        // reported instead.
                        imageUrl = data.getImage();
                    }
                } else {
                    success = false;
                    // A 401 sets success to false without logging; other codes are recorded along
                    // with the server's error body.
                    if (response.code() != 401) {
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("Class " + ExpenseCreateTask.class.getName());
                        crashlytics.log("Where API Call response Server error others " + response.code());
                        crashlytics.log("expenseId " + expenseId);
                        crashlytics.recordException(new RuntimeException(response.errorBody().string()));
                    }
                }
            } catch (IOException e) {
                success = false;
            } catch (Exception e) {
                success = false;
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("Class " + ExpenseCreateTask.class.getName());
                crashlytics.log("Where API Call response");
                crashlytics.recordException(e);
            }

        } else {
            success = false;
        }
    }
}
