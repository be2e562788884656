/*
 * Fetches the user's last clocking from the server on a background thread and stores it through
 * ClockingMapper. doInBackground opens a Realm for that thread. fetchLastAction uses that Realm
 * both to look up the token and to save the result, and the Realm is closed in finally. The result
 * reaches the listener in onPostExecute on the main thread.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.LastClockingDataObject;
import com.telderel.intratime.network.objects.new_api.ResponseObject;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import mapper.ClockingMapper;
import app.api.calls.ClockingApi;

public class LastActionSyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface LastActionListener {
        void onLastActionSynced(boolean success);
    }

    /**
     * Held weakly so the task does not keep its listener alive; if the listener has been
     * collected, the result is dropped.
     */
    private final WeakReference<LastActionListener> listenerRef;
    private Realm realm;
    /**
     * Starts true and stays true when there is no user or token and no request is made.
     */
    private boolean success = true;

    public LastActionSyncTask(LastActionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            realm = Realm.getDefaultInstance();

            fetchLastAction();
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class SyncLastActionAsyncTask");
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
        final LastActionListener listener = listenerRef.get();
        if (listener != null) {
            listener.onLastActionSynced(success);
        }
    }

    private void fetchLastAction() {
        final User user = realm.where(User.class).findFirst();

        if (user != null) {
            final String token = user.getToken();
            if (token != null && !token.isEmpty()) {

                final Call<ResponseObject<LastClockingDataObject>> call = ClockingApi.fetchLastClocking(token);
                if (call != null) {
                    try {
                        final Response<ResponseObject<LastClockingDataObject>> response = call.execute();
                        final ResponseObject<LastClockingDataObject> body = response.body();

                        if (response.isSuccessful() && body != null && body.getData() != null) {
                            // An absent clocking means there is nothing to store, which counts as
                            // success.
                            if (body.getData().getClocking() == null) {
                                success = true;
                                return;
                            }

                            // The mapper's boolean result becomes the task's result, so a failed
                            // save reports false.
                            success = ClockingMapper.save(body.getData().getClocking(), realm);
                        } else {
                            // A 401 is logged and recorded here like any other error code.
                            success = false;
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("Class SyncLastActionAsyncTask");
                            crashlytics.log("Where " + "API Call response Server error");
                            crashlytics.log("Token <redacted>");
                            // Reading the error body may throw, which sends control to the catch
                            // below.
                            crashlytics.recordException(new RuntimeException(response.errorBody().string()));
                        }
                    } catch (Exception e) {
                        // Covers network failures from execute() as well as errors thrown by the
                        // mapper.
                        success = false;
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("Class SyncLastActionAsyncTask");
                        crashlytics.log("Where " + "API Call response");
                        crashlytics.log("Token <redacted>");
                        crashlytics.recordException(e);
                    }
                }
            }
        }
    }
}
