/*
 * Downloads one page of clockings between two date-time strings, mirrors them into Realm and
 * reports to a weakly held listener whether the call succeeded and whether more pages remain.
 * doInBackground takes exactly three strings (from, to and a type number), opens Realm, passes it
 * to fetchClockings and closes it afterwards. Every type upserts the received clockings. Type 1
 * also deletes stored synced actions that the page does not replace, keeping rows that were
 * unsynced before the request, replaces the single ActionSearch row with the page's total time,
 * and may set the user's last action to the newest matching clocking.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;
import mapper.ClockingMapper;
import data.ClockingResult;
import app.util.AppUtils;
import app.api.calls.ClockingApi;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.ActionSearch;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClockingDataObject;
import com.telderel.intratime.network.objects.new_api.GetClockingsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClockingsFetchTask extends AsyncTask<String, Void, ClockingResult> {
    private final WeakReference<ClockingsListener> listenerRef;

    public interface ClockingsListener {
        void onClockingsFetched(boolean success, boolean hasMorePages);
    }

    public ClockingsFetchTask(final ClockingsListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Starts from success false and hasMorePages true and returns them unchanged when there is no
     * user or token; a 401 reply also leaves success false, with nothing logged.
     */
    private ClockingResult fetchClockings(final Realm realm, final String from, final String to, final int type) {
        boolean success = false;
        boolean hasMorePages = true;
        final User user = realm.where(User.class).findFirst();
        if (user != null && user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
            final List<String> unsyncedLocalIds = new ArrayList<>();
            // Unsynced local ids are captured before the request so their rows are kept until the
            // server copy replaces them.
            if (type == 1) {
                for (Action action : realm.where(Action.class).equalTo("isSync", false).findAll()) {
                    unsyncedLocalIds.add(action.getLocalIdText());
                }
            }
            String token = user.getToken();
            // Parsing happens before the try below, so a parse error here reaches doInBackground's
            // catch, which returns the default result.
            final Call<ResponseObject> apiCall = ClockingApi.fetchClockings(AppUtils.parseDateTime(from), AppUtils.parseDateTime(to), token, type);
            try {
                Response<ResponseObject> apiResponse = apiCall.execute();
                ResponseObject responseObject = apiResponse.body();
                if (apiResponse.isSuccessful() && responseObject != null) {
                    // A valid response counts as success even if storing it fails afterwards
                    success = true;
                    // The value from getPlaceholder is used as the zone id when the date range is
                    // parsed again after the transaction.
                    String userZoneId = user.getPlaceholder();
                    final ActionSearch actionSearch = new ActionSearch();
                    actionSearch.setTotalTime(((GetClockingsResponseDataObject) responseObject.getData()).getTotalTime());
                    actionSearch.setTotalTimeText(AppUtils.formatTotalTime(((GetClockingsResponseDataObject) responseObject.getData()).getTotalTime()));
                    String lastLocalId = null;
                    // The last action's local id is captured here, before the transaction, so that
                    // row can be exempt from the deletion when no clocking matches.
                    Action lastAction = user.getLastAction();
                    if (lastAction != null) {
                        lastLocalId = lastAction.getLocalIdText();
                    }
                    final List<ClockingDataObject> clockingDataObjects = new ArrayList<>();
                    for (ClockingDataObject clockingDataObject : ((GetClockingsResponseDataObject) responseObject.getData()).getClockings()) {
                        // The clocking already held as the user's last action is written again too:
                        // its row is updated in place (same local id), and a newer match would
                        // otherwise delete it below without putting it back.
                        clockingDataObjects.add(ClockingMapper.adapt(clockingDataObject, user));
                    }
                    ClockingDataObject matchingClocking = null;
                    if (type == 1) {
                        // Sorts newest first so the first clocking that matches is the latest;
                        // clockings at 08:00, 14:00 and 18:00 are checked 18:00 first.
                        Collections.sort(clockingDataObjects, new Comparator<ClockingDataObject>() {
                            public int compare(ClockingDataObject o1, ClockingDataObject o2) {
                                return o2.getDateTime().compareTo(o1.getDateTime());
                            }
                        });
                        for (ClockingDataObject dataObject : clockingDataObjects) {
                            if (ClockingMapper.matches(dataObject, user)) {
                                matchingClocking = dataObject;
                                break;
                            }
                        }
                        // A later last action (one made on the phone and not sent yet) stays the
                        // user's last action.
                        if (matchingClocking != null && lastAction != null && lastAction.getDate().after(matchingClocking.getDateTime())) {
                            matchingClocking = null;
                        }
                    }
                    // Effectively final copies so the anonymous transaction can read them.
                    final String filterLocalId = lastLocalId;
                    final ClockingDataObject matchedClocking = matchingClocking;
                    realm.executeTransaction(new Realm.Transaction() {
                        public void execute(Realm transactionRealm) {
                            if (type == 1) {
                                if (matchedClocking != null) {
                                    // The matched clocking is stored and becomes the user's last
                                    // action; user is a managed object from this same Realm, so it
                                    // can be changed inside this transaction.
                                    Action existingAction = transactionRealm.copyToRealmOrUpdate(ClockingDataObject.asRealmObject(matchedClocking));
                                    user.setActionAndNotify(existingAction);
                                }
                                // Builds the deletion set: synced rows, minus the kept row; with
                                // no match and a last local id of "L7", every synced row whose
                                // localId is not "L7" qualifies, and with a match the row with the
                                // matched server id is kept instead.
                                RealmQuery<Action> query = transactionRealm.where(Action.class);
                                query.beginGroup();
                                query.equalTo("isSync", true);
                                if (matchedClocking == null && filterLocalId != null && !TextUtils.isEmpty(filterLocalId)) {
                                    query.notEqualTo("localId", filterLocalId);
                                } else if (matchedClocking != null && !TextUtils.isEmpty(Long.toString(matchedClocking.getId()))) {
                                    query.notEqualTo("id", Long.toString(matchedClocking.getId()));
                                }
                                query.endGroup();
                                // Unsynced rows captured before the request stay out of the
                                // deletion; a server copy replaces its row under the same local id.
                                if (!unsyncedLocalIds.isEmpty()) {
                                    query.beginGroup();
                                    for (String localId : unsyncedLocalIds) {
                                        query.notEqualTo("localId", localId);
                                    }
                                    query.endGroup();
                                }
                                // Runs before the insert below, so the server page is written into
                                // a table already cleared of the stale synced rows.
                                query.findAll().deleteAllFromRealm();
                                // Only one ActionSearch row is kept: the old ones are cleared
                                // before the new totals are stored.
                                transactionRealm.where(ActionSearch.class).findAll().deleteAllFromRealm();
                                transactionRealm.insertOrUpdate(actionSearch);
                            }
                            if (!clockingDataObjects.isEmpty()) {
                                // insertOrUpdate overwrites rows that share a primary key, so
                                // received clockings already stored are updated rather than
                                // duplicated.
                                transactionRealm.insertOrUpdate(ClockingDataObject.asRealmObjectList(clockingDataObjects));
                            }
                        }
                    });
                    // A ParseException from the zone parsing is caught here, leaving success true
                    // but hasMorePages true.
                    try {
                        realm.where(Action.class).between("createDate",
                                AppUtils.parseDateTimeInZone(from, userZoneId),
                                AppUtils.parseDateTimeInZone(to, userZoneId)
                        ).count();
                        // The current page equal to the total page count means the last page, for
                        // example page 3 of 3 ends paging.
                        if (((GetClockingsResponseDataObject) responseObject.getData()).getCurrentPage() == ((GetClockingsResponseDataObject) responseObject.getData()).getTotalPages()) {
                            hasMorePages = false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (apiResponse.code() != 401) {
                    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("Class " + ClockingsFetchTask.class.getName());
                    crashlytics.log("Where API Call response Server error others " + apiResponse.code());
                    // Other non-success codes are reported with the error body text.
                    crashlytics.recordException(new RuntimeException(apiResponse.errorBody().string()));
                    success = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("Class " + ClockingsFetchTask.class.getName());
                crashlytics.log("Where API Call response");
                crashlytics.recordException(e);
            }
        }
        return new ClockingResult(success, hasMorePages);
    }

    @Override
    protected ClockingResult doInBackground(String... params) {
        // Returned as is when the parameter count is not three, the task was cancelled, or an
        // exception occurs.
        ClockingResult result = new ClockingResult(false, true);
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            if (params.length == 3 && !isCancelled()) {
                String from = params[0];
                String to = params[1];
                // A non-numeric third parameter makes parseInt throw, which the catch below
                // records.
                result = fetchClockings(realm, from, to, Integer.parseInt(params[2]));
            }
        } catch (Exception e) {
            // crashlytics
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ClockingsFetchTask.class.getName());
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
    protected void onPostExecute(ClockingResult result) {
        if (listenerRef != null) {
            ClockingsListener listener = listenerRef.get();
            if (listener != null && result != null) {
                // first carries success and second hasMorePages, as built in fetchClockings.
                listener.onClockingsFetched(result.first, result.second);
            }
        }
    }
}
