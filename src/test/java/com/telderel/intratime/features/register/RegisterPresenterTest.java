/*
 * Tests the registration presenter on its own against the backend server. A proxy view records, in
 * order, the name of each view method the presenter calls. Each test calls register and idles the
 * main looper until an expected name appears. It then compares the whole recorded sequence, the
 * stored User rows and, on success, a fresh login. A plain Application is configured instead of
 * the app's own, and every test starts with a new backend and no stored users.
 */
package com.telderel.intratime.features.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telderel.intratime.database.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.calls.UserApi;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import network.ApiFactory;

/** Registering an account: the form's checks, the server's answers, and the session it leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterPresenterTest {

    private BackendServer backend;
    private Realm realm;
    private RegisterPresenter presenter;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(21L).build());
        realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(User.class));
        // A new presenter is created for each test and attached to the proxy before any register
        // call, so no view call goes unrecorded.
        presenter = new RegisterPresenter();
        // The view records the name of each method the presenter calls.
        presenter.attach(Proxy.newProxyInstance(RegisterView.class.getClassLoader(), new Class<?>[]{RegisterView.class},
                (proxy, method, args) -> {
                    shown.add(method.getName());
                    return null;
                }));
    }

    @After
    public void tearDown() {
        presenter.detach();
        realm.close();
        backend.stop();
    }

    @Test
    public void aNewEmailIsRegisteredLoggedInAndOpensTheMainScreen() throws Exception {
        presenter.register("Maite", "maite@talleresnorte.example", "2468", Locale.ENGLISH);
        waitFor("openActionsScreen");

        // Exactly two calls are expected: loading shows once, then the main screen opens, with no
        // error in between.
        assertEquals(List.of("showLoading", "openActionsScreen"), shown);
        User user = realm.where(User.class).findFirst();
        assertNotNull(user);
        assertEquals("maite@talleresnorte.example", user.getDocument());
        // A non-empty stored token shows that the registration was followed by a login whose token
        // was saved.
        assertFalse(user.getToken().isEmpty());
        // The backend accepts the new PIN, so the account exists on the server and not only in the
        // local store.
        assertTrue(UserApi.login("maite@talleresnorte.example", "2468", "robolectric").execute().isSuccessful());
    }

    @Test
    public void registeringTheSameEmailAgainSaysTheUserExists() throws Exception {
        // The backend already has this address, so registering it is refused.
        presenter.register("Ana", "ana@talleresnorte.example", "2468", Locale.ENGLISH);
        waitFor("showUserAlreadyExists");

        assertEquals(List.of("showLoading", "showUserAlreadyExists"), shown);
        // A refused registration must leave no stored user.
        assertEquals(0, realm.where(User.class).count());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        // The first call, with a malformed address and a two-digit PIN, reports both problems, so
        // every field is checked rather than stopping at the first. The second call, with a blank
        // name and empty fields, reports all three.
        presenter.register("Maite", "maite.talleresnorte", "12", Locale.ENGLISH);
        presenter.register(" ", "", "", Locale.ENGLISH);
        // One idle is enough because nothing is sent, and the absence of showLoading in the list
        // confirms that.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("showEmailInvalid", "showPasswordLengthError",
                "showNameInputIncorrect", "showEmailInputIncorrect", "showPasswordInputIncorrect"), shown);
    }

    @Test
    public void noConnectionShowsTheConnectionError() throws Exception {
        // With the server stopped the request cannot connect, which must show the snackbar error.
        backend.stop();
        presenter.register("Maite", "maite@talleresnorte.example", "2468", Locale.ENGLISH);
        waitFor("showSnackbarLoginError");
        // A new server is started so that tearDown has a running instance to stop.
        backend = BackendServer.start(0);
    }

    private void waitFor(String method) throws InterruptedException {
        // Waits up to 250 rounds of 20 ms. If the expected name never arrives, the failure message
        // lists what was recorded.
        for (int i = 0; i < 250 && !shown.contains(method); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown + " lacks " + method, shown.contains(method));
    }
}
