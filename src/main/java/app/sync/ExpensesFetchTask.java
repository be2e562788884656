/*
 * Downloads one page of expenses between two date-time strings, stores them as ExpenseRecord rows
 * in Realm and reports success, whether more pages remain and the total amount from the response
 * summary to a weakly held listener. doInBackground takes exactly three strings (from, to and a
 * type number), opens Realm, calls fetchExpenses and closes Realm afterwards. For type 1, unsynced
 * local ids are captured before the request and stored records are cleared by a query before the
 * page is written; other types only upsert.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;
import app.util.AppUtils;
import app.util.Triple;
import app.api.calls.ExpenseApi;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ExpenseDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObjectList;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExpensesFetchTask extends AsyncTask<String, Void, Triple> {
    private final WeakReference<ExpensesListener> listenerRef;

    public interface ExpensesListener {
        void onExpensesFetched(boolean success, boolean hasMorePages, double totalExpenseAmount);
    }

    public ExpensesFetchTask(final ExpensesListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Starts from amount 0, success false and hasMorePages true, returned unchanged when there is
     * no user or token or when the reply is a 401.
     */
    private Triple fetchExpenses(final Realm realm, final String from, final String to, int type) {
        double totalExpenseAmount = 0;
        boolean success = false;
        boolean hasMorePages = true;
        User user = realm.where(User.class).findFirst();
        if (user != null && user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
            final List<String> unsyncedLocalIds = new ArrayList<>();
            if (type == 1) {
                for (ExpenseRecord expense : realm.where(ExpenseRecord.class).equalTo("isSync", false).findAll()) {
                    unsyncedLocalIds.add(expense.getLocalIdValue());
                }
            }
            String token = user.getToken();
            final Call<ResponseObjectList> apiCall = ExpenseApi.listExpenses(AppUtils.parseDateTime(from), AppUtils.parseDateTime(to), token, type);
            try {
                Response<ResponseObjectList> apiResponse = apiCall.execute();
                ResponseObjectList responseObject = apiResponse.body();
                if (apiResponse.isSuccessful() && responseObject != null) {
                    // A valid response counts as success even if storing it fails afterwards
                    success = true;
                    // A separate list of the received expenses for the transaction below to write.
                    final List<ExpenseDataObject> expenseDataObjects = new ArrayList<>(responseObject.getData());
                    realm.executeTransaction(new Realm.Transaction() {
                        public void execute(Realm transactionRealm) {
                            if (type == 1) {
                                RealmQuery<ExpenseRecord> query = transactionRealm.where(ExpenseRecord.class);
                                query.beginGroup();
                                query.equalTo("isSync", true);
                                query.endGroup();
                                if (!unsyncedLocalIds.isEmpty()) {
                                    query.or();
                                    query.beginGroup();
                                    for (String localId : unsyncedLocalIds) {
                                        query.notEqualTo("localId", localId);
                                    }
                                    query.endGroup();
                                }
                                query.findAll().deleteAllFromRealm();
                            }
                            // insertOrUpdate overwrites rows with the same primary key, so
                            // expenses already stored are updated in place.
                            if (!expenseDataObjects.isEmpty()) {
                                transactionRealm.insertOrUpdate(ExpenseDataObject.asRealmObjectList(expenseDataObjects));
                            }
                        }
                    });
                    // Without meta, hasMorePages stays true; with meta, a current page equal to
                    // the last page (2 of 2, say) ends paging.
                    if (responseObject.getMeta() != null && responseObject.getMeta().getCurrentPage() == responseObject.getMeta().getLastPage()) {
                        hasMorePages = false;
                    }
                    if (responseObject.getMeta() != null && responseObject.getMeta().getSummary() != null) {
                        // Without a summary the total stays 0.
                        totalExpenseAmount = responseObject.getMeta().getSummary().getAmount();
                    }
                } else if (apiResponse.code() != 401) {
                    // crashlytics
                    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("Class " + ExpensesFetchTask.class.getName());
                    crashlytics.log("Where API Call response Server error others " + apiResponse.code());
                    // Other non-success codes are reported with the error body text.
                    crashlytics.recordException(new RuntimeException(apiResponse.errorBody().string()));
                    success = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // crashlytics
                final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("Class " + ExpensesFetchTask.class.getName());
                crashlytics.log("Where API Call response");
                crashlytics.recordException(e);
            }
        }
        return new Triple(success, hasMorePages, totalExpenseAmount);
    }

    @Override
    protected Triple doInBackground(String... params) {
        // Returned as is when the parameter count is not three, the task was cancelled, or an
        // exception occurs.
        Triple result = new Triple(false, true, 0.0);
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            if (params.length == 3 && !isCancelled()) {
                String from = params[0];
                String to = params[1];
                // A non-numeric third parameter makes parseInt throw, which the catch below
                // records.
                result = fetchExpenses(realm, from, to, Integer.parseInt(params[2]));
            }
        } catch (Exception e) {
            // crashlytics
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ExpensesFetchTask.class.getName());
            crashlytics.log("Where doInBackground");
            crashlytics.recordException(e);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Triple result) {
        if (listenerRef != null) {
            ExpensesListener listener = listenerRef.get();
            if (listener != null && result != null) {
                // The casts rely on the three values being a Boolean, a Boolean and a Double in
                // that order, as they are built in fetchExpenses and doInBackground.
                listener.onExpensesFetched((Boolean) result.getFirst(), (Boolean) result.getSecond(), (Double) result.getThird());
            }
        }
    }
}
