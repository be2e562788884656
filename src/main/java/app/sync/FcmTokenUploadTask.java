/*
 * Registers a push token with the server using the stored user's auth token and completes a
 * WorkManager future with success or failure. doInBackground only queues the request; the future
 * is completed later in the Retrofit callback, or immediately with failure when no request could
 * be queued. The completer may be null, and each use checks for that.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import network.ApiFactory;
import service.ApiService;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telderel.intratime.database.User;

import io.realm.Realm;

import java.io.IOException;

public class FcmTokenUploadTask extends AsyncTask<Void, Void, Void> {

    private final String fcmToken;
    private final CallbackToFutureAdapter.Completer callback;

    public FcmTokenUploadTask(String fcmToken, CallbackToFutureAdapter.Completer callback) {
        this.fcmToken = fcmToken;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // An empty token or a missing user token ends the task without a call, and the future is
        // completed with a failure.
        boolean enqueued = false;
        if (!TextUtils.isEmpty(fcmToken)) {
            // The Realm is closed when this block ends; the callbacks use only fcmToken and
            // callback, not Realm objects.
            try (Realm realm = Realm.getDefaultInstance()) {
                User user = realm.where(User.class).findFirst();
                if (user != null) {
                    String userToken = user.getToken();
                    if (!TextUtils.isEmpty(userToken)) {
                        // The service is built with the user's token, so the request is sent as
                        // that user.
                        final ApiService fcmApi = ApiFactory.createAuthenticated(ApiService.class, userToken);
                        fcmApi.registerToken("android", fcmToken).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                // IOException failures, such as no network, are not reported, but
                                // the future still fails.
                                if (!(t instanceof IOException)) {
                                    // crashlytics
                                    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                    crashlytics.log("Class " + FcmTokenUploadTask.class.getName());
                                    crashlytics.log("Where API Call");
                                    crashlytics.recordException(t);
                                }
                                if (callback != null) {
                                    callback.set(ListenableWorker.Result.failure());
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                // A 401 or any successful reply is not reported; only other error
                                // codes are.
                                if (!response.isSuccessful() && response.code() != 401) {
                                    // crashlytics
                                    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                    crashlytics.log("Class " + FcmTokenUploadTask.class.getName());
                                    crashlytics.log("Where Response not success");
                                    crashlytics.log("FCM token " + fcmToken);
                                    crashlytics.recordException(new RuntimeException(response.errorBody().toString()));
                                }
                                if (callback != null) {
                                    if (response.isSuccessful()) {
                                        // Only a successful reply gives a success result; every
                                        // other response fails the future.
                                        callback.set(ListenableWorker.Result.success());
                                    } else {
                                        callback.set(ListenableWorker.Result.failure());
                                    }
                                }
                            }
                        });
                        // Set only after the request is queued, so the check below does not
                        // complete the future a second time.
                        enqueued = true;
                    }
                }
            }
        }
        if (!enqueued && callback != null) {
            callback.set(ListenableWorker.Result.failure());
        }
        return null;
    }
}
