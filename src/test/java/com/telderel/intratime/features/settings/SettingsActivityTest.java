/*
 * Robolectric tests exercise SettingsActivity for a user who logged in to BackendServer and was
 * stored in a Realm emptied of users and actions. They cover the shown email and version text, the
 * upload of a pending clocking by the sync button, and logout through its confirmation dialog. The
 * logout test follows with the result UserCheckTask then gives. A further test covers the PIN
 * dialog's mismatch check and a successful change. waitFor covers every step that depends on a
 * server reply or a background task.
 */
package com.telderel.intratime.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.login.LoginActivity;
import com.telderel.intratime.features.splash.UserCheckTask;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.api.calls.UserApi;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import network.ApiFactory;
import retrofit2.Response;
import testutil.Screens;

/** The settings screen of a logged-in user, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    /**
     * The seeded account. setUp logs in with its PIN 1234, which the PIN test later changes.
     */
    private static final String EMAIL = "ana@talleresnorte.example";

    private BackendServer backend;
    private Realm realm;
    private SettingsActivity activity;

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        Response<LoginResponse> login = UserApi.login(EMAIL, "1234", "robolectric").execute();
        String token = login.body().getToken();
        Response<ResponseObject<UserDataObject>> profile = UserApi.fetchUser(token).execute();
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(21L).build());
        realm = Realm.getDefaultInstance();
        // Both tables are cleared in one transaction, so each test starts with only the user
        // stored below and no local actions.
        realm.executeTransaction(r -> {
            r.delete(User.class);
            r.delete(Action.class);
        });
        UserDataObject.userCopyToRealmOrUpdate(realm, profile.body().getData(), token);
        // Built after the user is stored so the screen reads this user when it is created.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        realm.close();
        backend.stop();
    }

    @Test
    public void showsTheUsersEmailAndTheAppVersion() throws IOException {
        assertTrue(Screens.texts(activity).contains(EMAIL));
        assertTrue(Screens.texts(activity).contains("Version 1.0"));
        Screens.save(activity, "settings");
    }

    @Test
    public void syncUploadsAPendingClocking() throws Exception {
        // The count is taken first because the server store may already hold clockings, and the
        // wait below expects exactly one more.
        int before = backend.store().clockings().size();
        Action clockIn = new Action(0, null, null, null, "", 0);
        // The new action is written locally and should count as unsynced until the sync button
        // uploads it.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(clockIn));

        activity.findViewById(R.id.synchronize_button).performClick();
        // Both must hold together: the server received one more clocking and no local action is
        // still marked unsynced.
        waitFor(() -> backend.store().clockings().size() == before + 1
                && realm.where(Action.class).equalTo("isSync", false).count() == 0);
    }

    @Test
    public void logoutClearsTheSessionAndLandsOnLogin_alsoAfterARestart() throws Exception {
        activity.findViewById(R.id.logout_button).performClick();
        // Idling commits the confirmation dialog's fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LogoutDialogConfirm")).getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent it returns from Robolectric's record of
        // started activities.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(realm.where(User.class).findFirst());
        // What the splash screen asks on the next start: 1 sends it to login.
        Integer[] result = new Integer[1];
        // The listener writes into an array because a lambda may capture only effectively final
        // locals.
        UserCheckTask.CheckResultListener splash = r -> result[0] = r;
        // The result arrives through the listener, so it is polled for rather than read from this
        // call.
        new UserCheckTask(splash).execute(activity);
        waitFor(() -> result[0] != null && splash != null);
        assertEquals(Integer.valueOf(1), result[0]);
    }

    @Test
    public void changingThePinLetsTheNextLoginUseTheNewOne() throws Exception {
        activity.findViewById(R.id.change_pin_dialog_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ResetPinDialogFragment")).getDialog();

        // The repeat differs from the new PIN (4321 against 4322). The error is asserted at once,
        // so this check runs without a server call.
        fill(dialog, "1234", "4321", "4322");
        TextInputLayout repeat = dialog.findViewById(R.id.new_pin2_input_layout);
        assertEquals(activity.getString(R.string.settings_pin_change_not_same), String.valueOf(repeat.getError()));

        // The same dialog is refilled with matching PINs. It stays open after the mismatch, which
        // is what lets the fields be reused.
        fill(dialog, "1234", "4321", "4321");
        // The dialog closing is the sign that the server accepted the change.
        waitFor(() -> !dialog.isShowing());
        // The old PIN must now be rejected and the new one accepted.
        assertFalse(UserApi.login(EMAIL, "1234", "robolectric").execute().isSuccessful());
        assertTrue(UserApi.login(EMAIL, "4321", "robolectric").execute().isSuccessful());
        assertTrue(Screens.texts(activity).contains("Your PIN has been changed."));
    }

    /**
     * Presses the positive button without idling the looper, leaving any waiting to the caller.
     */
    private static void fill(AlertDialog dialog, String current, String pin, String repeat) {
        ((EditText) dialog.findViewById(R.id.current_pin_input)).setText(current);
        ((EditText) dialog.findViewById(R.id.new_pin1_input)).setText(pin);
        ((EditText) dialog.findViewById(R.id.new_pin2_input)).setText(repeat);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Polls up to 250 times, 20 ms apart, idling the main looper between tries, and then asserts
     * the condition one last time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
