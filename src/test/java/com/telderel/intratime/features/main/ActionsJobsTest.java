/*
 * Exercises the main clocking screen under Robolectric against a BackendServer that is started
 * before each test and stopped after it. Users are stored through StartTestSupport. Each test
 * clicks buttons or delivers intents, reads the latest Action of the stored user from Realm, and
 * polls until the backend holds a clocking whose device_uid equals that action's local id. The
 * Action types checked are 0 after clock in, 1 after clock out, 2 for pause and 3 after return.
 * Offline clockings are shown to wait in a unique WorkManager job and reach the backend with the
 * next clocking.
 */
package com.telderel.intratime.features.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.WorkManager;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.login.LoginActivity;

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

/** The main screen: state, clock in/out/pause/return, upload and fetch-back, reminders, forced PIN change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionsJobsTest {
    private Application app;
    /**
     * Created fresh per test by StartTestSupport.startBackend and stopped in tearDown; store()
     * exposes the clockings it received and baseUrl() its address.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = StartTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheUsersStateAndLastClockingFromTheServer() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        // Waits for the first load from the backend; the expected state and last-clocking lines
        // come from what the backend serves for this user.
        StartTestSupport.waitFor(() -> text(screen, R.id.state_text).equals("Clocked out at 18:00"));
        assertEquals("Last clocking: Clock out, 11/12/26 18:00 (sent)", text(screen, R.id.last_clocking_text));
        assertEquals("Ana Garcia", text(screen, R.id.title_text));
        // While clocked out, clock in is offered and pause is not.
        assertTrue(screen.findViewById(R.id.clock_in_button).isEnabled());
        assertFalse(screen.findViewById(R.id.pause_button).isEnabled());
        Screens.save(screen, "main");
    }

    @Test
    public void clockInThenOutAreUploadedAndComeBackAsTheLastClocking() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        StartTestSupport.waitFor(() -> text(screen, R.id.state_text).startsWith("Clocked out"));
        // Counting first lets the later check expect exactly two new clockings, whatever the
        // backend already held.
        int before = backend.store().clockings().size();

        screen.findViewById(R.id.clock_in_button).performClick();
        Action in = lastAction();
        assertEquals(0, in.getType());
        // The state text is checked right after the click, with no wait, so the screen updates
        // before any upload completes.
        assertTrue(text(screen, R.id.state_text).startsWith("Working since "));
        // Both conditions must hold: the backend has the clocking, and the screen shows the last
        // clocking as sent.
        StartTestSupport.waitFor(() -> uploaded(in.getLocalIdText()) != null && text(screen, R.id.last_clocking_text).endsWith("(sent)"));
        // Keeps the clock-out at least a second after the clock-in.
        Thread.sleep(1100);

        screen.findViewById(R.id.clock_out_button).performClick();
        Action out = lastAction();
        assertEquals(1, out.getType());
        StartTestSupport.waitFor(() -> uploaded(out.getLocalIdText()) != null && text(screen, R.id.last_clocking_text).endsWith("(sent)"));
        assertEquals(before + 2, backend.store().clockings().size());
        // The backend records action_id 1 for the clock-out, the same number as its local type.
        assertEquals(1, uploaded(out.getLocalIdText()).get("action_id").getAsInt());
        // After upload and fetch-back, the stored user's last action keeps the clock-out's local
        // id.
        assertEquals(out.getLocalIdText(), lastAction().getLocalIdText());
        assertTrue(text(screen, R.id.state_text).startsWith("Clocked out at "));
        Screens.save(screen, "main-clocked-out");
    }

    @Test
    public void pauseAndReturn() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        StartTestSupport.waitFor(() -> text(screen, R.id.state_text).startsWith("Clocked out"));
        screen.findViewById(R.id.clock_in_button).performClick();
        // Pause follows clock in with no wait, so both state changes work before anything is
        // uploaded.
        screen.findViewById(R.id.pause_button).performClick();
        assertTrue(text(screen, R.id.state_text).startsWith("On a break since "));
        assertTrue(screen.findViewById(R.id.return_button).isEnabled());
        assertFalse(screen.findViewById(R.id.pause_button).isEnabled());
        Action pause = lastAction();
        screen.findViewById(R.id.return_button).performClick();
        Action back = lastAction();
        assertEquals(3, back.getType());
        assertTrue(text(screen, R.id.state_text).startsWith("Working since "));
        StartTestSupport.waitFor(() -> uploaded(pause.getLocalIdText()) != null && uploaded(back.getLocalIdText()) != null);
        // The uploaded action_id matches each local type: 2 for pause, 3 for return.
        assertEquals(2, uploaded(pause.getLocalIdText()).get("action_id").getAsInt());
        assertEquals(3, uploaded(back.getLocalIdText()).get("action_id").getAsInt());
    }

    @Test
    public void reminderButtonsClockThroughTheirIntent() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_HIGH));
        // Posting notification 7 gives the reminder intent a real notification to cancel.
        notifications.notify(7, new Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_notification).build());

        Intent clockIn = new Intent(app, ActionsActivity.class)
                .putExtra(ActionsActivity.EXTRA_ACTION, 0)
                .putExtra(ActionsActivity.EXTRA_NOTIFICATION_ID, 7);
        // setup runs the full lifecycle and the extras are handled within it: action 0 records a
        // clock in, and afterwards notification 7 is gone.
        ActivityController<ActionsActivity> controller = Robolectric.buildActivity(ActionsActivity.class, clockIn).setup();
        assertEquals(0, lastAction().getType());
        assertNull(shadowOf(notifications).getNotification(7));

        // newIntent delivers a second intent to the running activity, this time with action 2 and
        // no notification id.
        controller.newIntent(new Intent(app, ActionsActivity.class).putExtra(ActionsActivity.EXTRA_ACTION, 2));
        assertEquals(2, lastAction().getType());
        String paused = lastAction().getLocalIdText();
        StartTestSupport.waitFor(() -> uploaded(paused) != null);
    }

    @Test
    public void userWhoMustChangeThePinGetsTheForcedDialog() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.JON, "5678");
        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        StartTestSupport.settle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ResetPinDialogFragment");
        assertNotNull(dialog);
        // A non-cancelable dialog is not dismissed by back press or an outside touch, so a user
        // stored with this PIN must change it.
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void drawerOpensOnlyRegisteredScreens() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        android.view.Menu menu = ((com.google.android.material.navigation.NavigationView) screen.findViewById(R.id.navigation_view)).getMenu();
        // Clears intents started during setup, so the next lookup returns the drawer's intent
        // rather than an earlier one.
        shadowOf(app).clearNextStartedActivities();
        menu.performIdentifierAction(R.id.nav_clockings, 0);
        assertEquals(com.telderel.intratime.features.actions.feed.ActionsFeedActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items and nav_expenses are skipped; every other visible item must start an
            // intent that the package manager resolves to an activity.
            if (menu.getItem(i).isVisible() && menu.getItem(i).getItemId() != R.id.nav_expenses) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                Intent opened = shadowOf(app).getNextStartedActivity();
                assertNotNull(app.getPackageManager().resolveActivity(opened, 0));
            }
        }
    }

    @Test
    public void withoutStoredUserTheMainScreenHandsOnToLogin() throws Exception {
        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        // With no stored user, setup leaves the screen finishing and a login activity started.
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClockingMadeOfflineIsLeftToTheWorkerAndSentWithTheNextOne() throws Exception {
        StartTestSupport.storeUser(StartTestSupport.ANA, "1234");
        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        StartTestSupport.waitFor(() -> text(screen, R.id.state_text).startsWith("Clocked out"));
        // Points the API away from the backend so the clock-in cannot reach it; the test then
        // waits for the unique work SyncActionsJob-NOW and for the screen to mark the clocking not
        // sent.
        network.ApiFactory.setBaseUrl("http://localhost:1/api/");

        screen.findViewById(R.id.clock_in_button).performClick();
        String offline = lastAction().getLocalIdText();
        StartTestSupport.waitFor(() -> !workInfos("SyncActionsJob-NOW").isEmpty());
        assertTrue(text(screen, R.id.last_clocking_text).endsWith("(not sent yet)"));

        // Restoring the backend address before the clock-out lets the next clocking go through.
        network.ApiFactory.setBaseUrl(backend.baseUrl());
        Thread.sleep(1100);
        screen.findViewById(R.id.clock_out_button).performClick();
        String online = lastAction().getLocalIdText();
        // Passing requires the offline clock-in to reach the backend too, not only the new
        // clock-out.
        StartTestSupport.waitFor(() -> uploaded(offline) != null && uploaded(online) != null);
    }

    private java.util.List<androidx.work.WorkInfo> workInfos(String name) {
        try {
            // Blocks on the future; any exception, including interruption or execution failure,
            // becomes an AssertionError, so the method can be used inside a lambda.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(ActionsActivity screen, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Action lastAction() {
        // Opens its own default Realm and closes it on return; findFirst takes the first stored
        // user, which each calling test stores beforehand.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(User.class).findFirst().getLastAction();
        }
    }

    /**
     * Linear search of the clockings the backend received for one whose device_uid equals the
     * local id; null when none matches, which the wait conditions treat as not yet uploaded.
     */
    private JsonObject uploaded(String localId) {
        for (JsonObject clocking : backend.store().clockings()) {
            if (localId.equals(clocking.get("device_uid").getAsString())) {
                return clocking;
            }
        }
        return null;
    }
}
