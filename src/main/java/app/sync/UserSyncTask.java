/*
 * Refreshes the logged-in user's profile from the server and stores it. It then reports to a
 * listener whether this worked and whether the token was rejected. syncUser runs on the Realm
 * opened by doInBackground and shared through the realm field. Around the user update it calls
 * ScheduleSyncHelper before and after, passing the fixed schedules as they were before the update.
 * A 401 reply ends the session locally.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.Schedule;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import io.realm.Realm;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import app.util.SessionHelper;
import schedule.ScheduleSyncHelper;
import app.api.calls.UserApi;

public class UserSyncTask extends AsyncTask<Void, Void, Boolean> {
    private Realm realm;
    private final WeakReference<UserSyncListener> listenerRef;
    private boolean success = true;
    /**
     * Set only when the server answers 401; passed to the listener alongside success.
     */
    private boolean tokenExpired = false;

    public interface UserSyncListener {
        void onUserSynced(boolean success, boolean tokenExpired);
    }

    public UserSyncTask(UserSyncListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            realm = Realm.getDefaultInstance();
            syncUser();
        } catch (Exception e) {
            success = false;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Class " + UserSyncTask.class.getName());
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
        UserSyncListener listener = listenerRef.get();
        if (listener != null) {
            listener.onUserSynced(result, tokenExpired);
        }

    }

    private void closeRealm() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void syncUser() {
        User user = realm.where(User.class).findFirst();
        // No call is made when there is no logged-in user or no token, and success then stays
        // true.
        if (user != null && user.isLoggedIn()) {
            String userToken = user.getToken();
            if (userToken != null && !userToken.isEmpty()) {
                Call apiCall = UserApi.fetchUser(userToken);
                // A null call skips the request without setting success to false.
                if (apiCall != null) {
                    try {
                        Response<ResponseObject<UserDataObject>> response = apiCall.execute();
                        if (response.isSuccessful()) {
                            ResponseObject<UserDataObject> data = response.body();
                            if (data != null) {
                                // The copies taken from Realm are detached, so they keep the
                                // earlier state of the fixed schedules for the before-update step.
                                List<Schedule> fixedSchedules = realm.copyFromRealm(realm.where(Schedule.class).equalTo("type", "fixed").findAll());
                                // Both helper calls are skipped when Realm has no application
                                // context.
                                if (Realm.getApplicationContext() != null) {
                                    ScheduleSyncHelper.beforeUserUpdate(Realm.getApplicationContext(), realm, fixedSchedules);
                                }

                                // Stores the fetched user under the same token that was used for
                                // the request.
                                UserDataObject.userCopyToRealmOrUpdate(realm, data.getData(), userToken);
                                if (Realm.getApplicationContext() != null) {
                                    ScheduleSyncHelper.afterUserUpdate(Realm.getApplicationContext(), realm);
                                }
                            }
                        } else {
                            success = false;
                            // A 401 means the token was rejected: the local session is cleared and
                            // tokenExpired is reported, while other error codes are recorded with
                            // the error body.
                            if (response.code() != 401) {
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.log("Class " + UserSyncTask.class.getName());
                                crashlytics.log("Where API Call response Server error");
                                crashlytics.recordException(new RuntimeException(response.errorBody().string()));
                            } else {
                                SessionHelper.clearSession(Realm.getApplicationContext(), realm);
                                tokenExpired = true;
                            }
                        }
                    } catch (IOException e) {
                        success = false;
                    } catch (Exception e) {
                        success = false;
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("Class " + UserSyncTask.class.getName());
                        crashlytics.log("Where API Call response");
                        crashlytics.recordException(e);
                    }
                }

            }
        }
    }
}
