/*
 * Helpers shared by start-up tests. startBackend points the API client at a new backend server and
 * empties the stored session. storeUser logs a user in over that API and saves the profile with
 * its token. networkUp makes the shadowed connectivity service report validated Wi-Fi. The two
 * waiting helpers drive Robolectric's main looper, because background work hands its results back
 * there. Call startBackend before storeUser, so that the login reaches the new server.
 */
package com.telderel.intratime.features.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import app.api.calls.UserApi;
import app.util.SessionHelper;
import backend.BackendServer;

import com.telderel.intratime.database.LastUser;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import io.realm.Realm;
import network.ApiFactory;

import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** The backend replacement on a free port, an empty store, a logged-in seeded user, and waiting for the app's background work. */
public final class StartTestSupport {
    public static final String ANA = "ana@talleresnorte.example";
    public static final String JON = "jon@talleresnorte.example";

    private StartTestSupport() {
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        // The base URL is set before the session is cleared and before any storeUser call, so
        // every later API call goes to this server.
        ApiFactory.setBaseUrl(backend.baseUrl());
        try (Realm realm = Realm.getDefaultInstance()) {
            // Clearing the session and deleting every remembered last user leaves nobody logged
            // in, whatever an earlier test stored.
            SessionHelper.clearSession(null, realm);
            realm.executeTransaction(r -> r.delete(LastUser.class));
        }
        return backend;
    }

    /** Logs in through the API and stores the user as the login screen does. */
    @SuppressWarnings("unchecked")
    public static String storeUser(String email, String pin) throws Exception {
        // Both API calls run synchronously on the test thread. The raw casts give typed access to
        // the response bodies.
        LoginResponse login = ((retrofit2.Response<LoginResponse>) UserApi.login(email, pin, "test").execute()).body();
        ResponseObject<UserDataObject> user = ((retrofit2.Response<ResponseObject<UserDataObject>>)
                UserApi.fetchUser(login.getToken()).execute()).body();
        try (Realm realm = Realm.getDefaultInstance()) {
            // The login token is saved together with the fetched profile, and the same token is
            // returned to the caller for its own API calls.
            UserDataObject.userCopyToRealmOrUpdate(realm, user.getData(), login.getToken());
        }
        return login.getToken();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds of wall-clock time. Each round idles the looper, checks the
        // condition, then sleeps 20 ms so worker threads can progress. On timeout the test fails
        // with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets queued background work finish and its results arrive. */
    public static void settle() throws InterruptedException {
        // Runs a fixed 25 rounds of idle plus a 20 ms sleep, about half a second, with no
        // condition to check. Use waitFor when there is something to wait on.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A validated Wi-Fi network, so work that needs the network runs (Robolectric's default one is not validated). */
    public static void networkUp(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new shadow network is registered with connected Wi-Fi info, and that info becomes the
        // active network info.
        Network network = ShadowNetwork.newInstance(100);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).addNetwork(network, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(network, caps);
        // Capabilities are set on both the added network and whatever getActiveNetwork returns, so
        // code checking either one sees internet access that is validated.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Callbacks registered before this call learn of the change only if told, so each one is
        // handed the new capabilities directly.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
    }
}
