/*
 * Sends every clocking action stored locally and not yet synced to the server, one blocking
 * request per action, on an AsyncTask background thread, then reports the outcome to a listener on
 * the main thread. doInBackground opens a Realm instance kept in a field, syncActions does all
 * reads and writes through it, and releaseRealm closes it in a finally block. The success and
 * tokenExpired fields are set during the loop and read afterwards by doInBackground's return value
 * and onPostExecute. A 401 reply clears the session and stops the loop.
 */
package app.sync;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import app.util.AppUtils;
import app.util.SessionHelper;
import app.api.calls.ClockingApi;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.Schedule;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ClockingDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.params.ClockingParams;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.ref.WeakReference;

public class ActionSyncTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Held weakly so a pending task does not keep the listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private final WeakReference<SyncListener> listenerRef;
    /**
     * Starts true and is only ever set to false: a failed request marks it but the loop still
     * tries the remaining actions, except after a 401.
     */
    private boolean success = true;
    private boolean tokenExpired = false;
    /**
     * Valid only between Realm.getDefaultInstance in doInBackground and releaseRealm, all on the
     * same background thread.
     */
    private Realm realm;

    public interface SyncListener {
        void onSyncFinished(boolean success, boolean tokenExpired);
    }

    public ActionSyncTask(final SyncListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Nulls the field after closing, so a second call does nothing.
     */
    private void releaseRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private boolean usesServerTime(User user) {
        if(user.isUseServerTimeEnabled()){ return true; }
        else { return false; }
    }

    /**
     * Does nothing when there is no user, the user is logged out, nothing is unsynced or the token
     * is empty; success then stays true.
     */
    private void syncActions() {
        User user = realm.where(User.class).findFirst();
        if (user != null && user.isLoggedIn()) {
            Schedule currentSchedule = realm.where(Schedule.class).equalTo("date", AppUtils.today()).findFirst();
            // Sorted newest first, while the loop below walks from the end, so the oldest action
            // is sent first; for actions created at 09:00, 13:00 and 17:00 the list is [17:00,
            // 13:00, 09:00] and i starts at 2, the 09:00 one.
            final RealmResults<Action> actions = realm.where(Action.class).equalTo("isSync", false).sort("createDate", Sort.DESCENDING).findAll();
            if (!actions.isEmpty() && user.getToken() != null && !TextUtils.isEmpty(user.getToken())) {
                String token = user.getToken();
                for (int i = actions.size() - 1; i >= 0; i--) {
                    Log.d("SyncActionsAsyncTask", "syncActions: " + actions.size());
                    // copyFromRealm gives an unmanaged copy, so setSynced and setId below can
                    // change it without an open transaction.
                    final Action action = actions.get(i) == null ? null : realm.copyFromRealm(actions.get(i));
                    if (action != null) {
                        // The project and client ids stay null when the action has none, and are
                        // sent as null.
                        Integer projectId = null;
                        if (action.getProject() != null) {
                            projectId = action.getProject().getIdValue();
                        }
                        Integer clientId = null;
                        if (action.getClient() != null) {
                            clientId = action.getClient().getServerId();
                        }
                        String schedule = null;
                        // The schedule is only attached when there is a schedule for today and it
                        // is fixed, with its auto pause on or automatic closing on for the user.
                        if (currentSchedule != null && action.getType() == 0 && currentSchedule.isFixed() && (currentSchedule.getAutoPause() == 1 || user.isAutocloseClocking())){
                            // The schedule is sent as JSON only for type 0 actions under a fixed schedule
                            schedule = Schedule.toJson(Schedule.toDataObject(currentSchedule));
                        }
                        // The auto pause flag is true only for a type 0 action with today's
                        // schedule having auto pause 1; the autoclose flag is true for any type 0
                        // action when the user has automatic closing on.
                        Call<ResponseObject> apiCall = ClockingApi.sendClocking(new ClockingParams(
                                action.getLocalIdText(),
                                action.isTelecommuting(),
                                action.getType(),
                                clientId,
                                projectId,
                                action.getNoteText(),
                                action.getLocationText(),
                                action.formatDateTime(null),
                                user.isSaveCoordinates(),
                                usesServerTime(user),
                                (currentSchedule != null && action.getType() == 0 && currentSchedule.getAutoPause() == 1),
                                (action.getType() == 0 && user.isAutocloseClocking()),
                                schedule,
                                action.getVersionName()
                        ), token);
                        try {
                            // execute blocks until the reply arrives, which is allowed here
                            // because this runs off the main thread.
                            Response<ResponseObject> apiResponse = apiCall.execute();
                            ResponseObject responseObject = apiResponse.body();
                            if (apiResponse.isSuccessful() && responseObject != null) {
                                // Brings this thread's Realm up to date before the lookup, so rows
                                // written by other threads are seen.
                                realm.refresh();
                                realm.executeTransaction(new Realm.Transaction() {
                                    public void execute(Realm transactionRealm) {
                                        // Looks for a stored action already carrying the id the
                                        // server assigned to this clocking.
                                        RealmResults<Action> itemInDatabase = transactionRealm.where(Action.class)
                                            .equalTo("id", Long.toString(((ClockingDataObject) responseObject.getData()).getId()))
                                            .findAll();
                                        if(itemInDatabase.isEmpty()){
                                            Log.d("SyncActionsAsyncTask", "Action NOT EXISTS: " + ((ClockingDataObject) responseObject.getData()).getId());
                                            // No such row: the detached copy is marked synced,
                                            // given the server id and written back.
                                            action.setSynced(true);
                                            action.setId(Long.toString(((ClockingDataObject) responseObject.getData()).getId()));
                                            transactionRealm.copyToRealmOrUpdate(action);
                                        } else{
                                            Log.d("SyncActionsAsyncTask", "Action EXISTS: " + ((ClockingDataObject) responseObject.getData()).getId());
                                            // A row with the server id already exists, so the rows
                                            // under this action's local id are deleted and the
                                            // server-id row stays.
                                            transactionRealm.where(Action.class)
                                            .equalTo("localId", action.getLocalIdText())
                                            .findAll().deleteAllFromRealm();
                                        }
                                    }
                                });
                            } else {
                                success = false;
                                // On 401 the session is cleared, tokenExpired is set and return
                                // skips all remaining actions; doInBackground's finally still
                                // closes the Realm.
                                if (apiResponse.code() == 401) {
                                    SessionHelper.clearSession(Realm.getApplicationContext(), realm);
                                    tokenExpired = true;
                                    return;
                                } else {
                                    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                    crashlytics.log("Class " + ActionSyncTask.class.getName());
                                    crashlytics.log("Where API Call response Server error others " + apiResponse.code());
                                    crashlytics.log("User " + (user.getUserId() != null ? user.getUserId() : "unknown"));
                                    crashlytics.log("getLocalId " + action.getLocalIdText());
                                    crashlytics.log("getAction " + action.getType());
                                    crashlytics.log("getDateApiFormat " + action.formatDateTime(null));
                                    crashlytics.log("getCoordinatesFormat " + action.getCoordinates());
                                    crashlytics.log("projectId " + projectId);
                                    // try-with-resources closes the error body after its text is
                                    // read; a failure while reading it is recorded instead.
                                    try(ResponseBody response = apiResponse.errorBody()) {
                                        crashlytics.recordException(new RuntimeException(response.string()));
                                    } catch (Exception e) {
                                        crashlytics.recordException(e);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception from the call or the transaction marks failure, and
                            // the loop goes on with the next action.
                            success = false;
                            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("Class " + ActionSyncTask.class.getName());
                            crashlytics.log("Where API Call response");
                            crashlytics.log("User " + (user.getUserId() != null ? user.getUserId() : "unknown"));
                            crashlytics.recordException(ex);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            realm = Realm.getDefaultInstance();
            syncActions();
        } catch (Exception e) {
            success = false;
            // crashlytics
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + ActionSyncTask.class.getName());
            crashlytics.log("Where doInBackground");
            crashlytics.recordException(e);
        } finally {
            releaseRealm();
        }
        // Also false when opening Realm or the loop threw; onPostExecute passes this value on.
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        SyncListener listener = listenerRef.get();
        if (listener != null) {
            // tokenExpired is true only when the loop stopped on a 401.
            listener.onSyncFinished(result, tokenExpired);
        }
    }
}
