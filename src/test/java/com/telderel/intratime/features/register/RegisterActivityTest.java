/*
 * Drives the real sign-up activity. fill types a name, address and PIN into a fresh activity and
 * clicks register, and the test then idles the main looper until a result shows. The first
 * registration must start the main screen as a new cleared task, store the user, send the push
 * token and store three absence types. Repeating it must put the already-exists error on the email
 * field. Each test gets its own backend and an emptied User table, and networkUp lets the
 * session's network work run.
 */
package com.telderel.intratime.features.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.features.main.StartTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import network.ApiFactory;
import testutil.Screens;

/** The sign-up screen as a new user fills it in, against the backend replacement, with the app's own Application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {

    private BackendServer backend;
    private Realm realm;

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        Realm.init(RuntimeEnvironment.getApplication());
        // This is installed as the default configuration, which the Realm.getDefaultInstance calls
        // then use.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(21L).build());
        realm = Realm.getDefaultInstance();
        // Removes users left by an earlier test, so the findFirst below sees only the user just
        // registered.
        realm.executeTransaction(r -> r.delete(User.class));
        StartTestSupport.networkUp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        realm.close();
        backend.stop();
    }

    @Test
    public void aNewEmailOpensTheMainScreenAndStartsTheSession_theSameEmailAgainSaysTheUserExists() throws Exception {
        RegisterActivity first = fill("Maite", "maite@talleresnorte.example", "2468");
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(ActionsActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, so the sign-up screen is not kept
        // beneath the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals("maite@talleresnorte.example", realm.where(User.class).findFirst().getDocument());
        // The session's start work: the push token reaches the backend, the company's absence types are stored.
        String token = FirebaseMessaging.getInstance().getCurrentToken();
        // Waits on two results of the session start: the backend's push-token record contains this
        // device's token, and three absence types with id 3 or more are stored.
        StartTestSupport.waitFor(() -> backend.store().pushTokens().toString().contains(token)
                && realm.where(Type.class).greaterThanOrEqualTo("id", 3).findAll().size() == 3);

        // A second fresh activity is filled with the same address. The backend now knows it, so
        // the error lands on the email input layout.
        RegisterActivity again = fill("Maite", "maite@talleresnorte.example", "2468");
        TextInputLayout email = again.findViewById(R.id.emailIL);
        waitFor(() -> email.getError() != null);
        assertEquals(again.getString(R.string.user_already_exist), email.getError().toString());
        Screens.save(again, "register_user_exists");
    }

    private RegisterActivity fill(String name, String email, String pin) {
        // setup takes the activity through create, start and resume, so its views exist before
        // they are filled.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.nameET)).setText(name);
        ((EditText) activity.findViewById(R.id.emailET)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordET)).setText(pin);
        activity.findViewById(R.id.register_button).performClick();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each round, then sleeps 20 ms and idles the main looper. It
        // runs at most 250 rounds, about five seconds, and the final assertTrue fails the test if
        // the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
