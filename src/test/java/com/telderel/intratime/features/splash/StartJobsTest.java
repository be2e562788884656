/*
 * Robolectric tests cover process start, the splash screen's routing and the login form. There is
 * no @Config application here, so Robolectric creates the app's own application class, which the
 * first test checks. The tests look at WorkManager's unique work entries, the push token,
 * foreground tracking across two main screens, and where the splash and login screens go next.
 * They also check what ends up in Realm. StartTestSupport starts the server and stores the seeded
 * user. nextScreen skips started intents that name no component.
 */
package com.telderel.intratime.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.work.WorkManager;

import app.ui.binding.LoginFormBinding;
import backend.BackendServer;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telderel.intratime.R;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.login.LoginActivity;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.features.main.StartTestSupport;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import testutil.Screens;

/** Process start, the splash's routing and logging in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started before each test and stopped after it, so a test never sees
        // another test's server.
        backend = StartTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void processStartSchedulesTheSyncsAndTakesThePushToken() throws Exception {
        // Confirms the manifest's application class was created, which is where the jobs and the
        // push token checked below come from.
        assertTrue(app instanceof IntratimeAPP);
        for (String job : new String[]{"SyncActionsJob", "SyncLastActionJob", "SyncTypesJob", "SyncUserProfileJob"}) {
            // Each unique work name must have at least one entry, and the job name doubles as the
            // assertion message.
            assertFalse(job, WorkManager.getInstance(app).getWorkInfosForUniqueWork(job).get().isEmpty());
        }
        // The token is filled in asynchronously, so the test polls until it is non-empty before
        // comparing it with Firebase's current token.
        StartTestSupport.waitFor(() -> !IntratimeAPP.getPushToken().isEmpty());
        assertEquals(FirebaseMessaging.getInstance().getCurrentToken(), IntratimeAPP.getPushToken());
    }

    @Test
    public void appIsInForegroundWhileAMainScreenLives() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        IntratimeAPP intratime = (IntratimeAPP) app;
        ActivityController<ActionsActivity> first = Robolectric.buildActivity(ActionsActivity.class).setup();
        assertTrue(intratime.isInForeground());

        // The second screen is created before the first is destroyed, so their lifetimes overlap.
        // Only after both are destroyed is the app expected to leave the foreground.
        ActivityController<ActionsActivity> second = Robolectric.buildActivity(ActionsActivity.class).setup();
        first.pause().stop().destroy();
        second.pause().stop().destroy();
        assertFalse(intratime.isInForeground());
    }

    @Test
    public void splashWithoutStoredUserOpensLogin() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Saved before nextScreen is read, so the image shows the splash as first laid out.
        Screens.save(splash.get(), "splash");
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashWithStoredUserOpensMainScreen() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(ActionsActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void splashWithRejectedTokenEndsTheSessionAndOpensLogin() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        // Try-with-resources closes each Realm instance opened here.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Replaces the stored token with one the server is expected to reject, to drive the
            // splash down its session-ending path.
            realm.executeTransaction(r -> r.where(User.class).findFirst().setToken("1|revoked"));
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(User.class).findFirst());
        }
    }

    @Test
    public void loginWithSeededUserStoresTheUserAndOpensMainScreen() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginFormBinding form = form(login.get());
        Screens.save(login.get(), "login");
        form.emailInput.setText(StartTestSupport.ANA);
        form.passwordInput.setText("1234");
        form.submitButton.performClick();
        Intent next = nextScreen();
        assertEquals(ActionsActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on the whole flag set means no flag other than these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        try (Realm realm = Realm.getDefaultInstance()) {
            User user = realm.where(User.class).findFirst();
            assertEquals("Ana Garcia", user.getDisplayName());
            assertFalse(user.getToken().isEmpty());
        }
        // Unique work that logging in is expected to enqueue, on top of the jobs scheduled at
        // process start.
        for (String job : new String[]{"SyncFCMTokenJob", "SyncTypesJob-NOW"}) {
            assertFalse(job, WorkManager.getInstance(app).getWorkInfosForUniqueWork(job).get().isEmpty());
        }
    }

    @Test
    public void loginShowsTheServersMessageAndTheFormsOwnChecks() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginFormBinding form = form(login.get());

        // Submitting the empty form must set both field errors.
        form.submitButton.performClick();
        assertEquals(app.getString(R.string.login_email_empty), String.valueOf(form.emailLayout.getError()));
        assertEquals(app.getString(R.string.login_pin_empty), String.valueOf(form.passwordLayout.getError()));

        // An address ending in @ fails the form's own email check before any server call.
        form.emailInput.setText("ana@");
        form.passwordInput.setText("1234");
        form.submitButton.performClick();
        assertEquals(app.getString(R.string.email_invalid_error), String.valueOf(form.emailLayout.getError()));

        form.emailInput.setText(StartTestSupport.ANA);
        form.passwordInput.setText("9999");
        form.submitButton.performClick();
        // With a valid address the email error is cleared, and the only complaint left comes from
        // the server, which is awaited in the message text.
        assertNull(form.emailLayout.getError());
        StartTestSupport.waitFor(() -> form.messageText.getText().toString().contains("These credentials do not match our records."));
        Screens.save(login.get(), "login-wrong-pin");
        // A rejected login starts no next screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static LoginFormBinding form(LoginActivity activity) {
        // The form is bound to the first child of the content frame, which is the view the
        // activity set as its content.
        return LoginFormBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The next app screen started (the system's permission request, which has no component, is passed over). */
    private Intent nextScreen() throws InterruptedException {
        // Drops component-less intents at the head of the queue one per poll, so the wait ends
        // only when an app screen is next. That screen is then taken off the queue and returned.
        StartTestSupport.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }
}
