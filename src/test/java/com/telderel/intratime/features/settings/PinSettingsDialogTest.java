/*
 * Robolectric tests show PinSettingsDialog from a small Host activity that records the listener
 * callbacks. setUp logs in to BackendServer with PIN 1234, fetches the profile, writes it into an
 * emptied Realm and sets the user's must-change-PIN flag, then shows the dialog and keeps its
 * AlertDialog. Each test fills the three PIN fields and presses the positive button. It then waits
 * for either the success callback or a field error before checking the dialog, the stored flag and
 * which PIN the server accepts.
 */
package com.telderel.intratime.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;
import com.telderel.intratime.database.User;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.api.calls.UserApi;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import network.ApiFactory;
import retrofit2.Response;

/** J18: the PIN change dialog against the backend replacement, with the reply handled on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinSettingsDialogTest {

    /**
     * Stays null in both fields until the dialog reports back, and the tests poll these fields to
     * know a reply has been handled.
     */
    public static class Host extends AppCompatActivity implements PinSettingsDialog.ResetPinDialogListener {
        String changed;
        String error;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in effect when the activity and the
            // dialog shown from it create their views.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPinChanged(String msg) {
            changed = msg;
        }

        @Override
        public void onPinError(String msg) {
            error = msg;
        }
    }

    private BackendServer backend;
    private Realm realm;
    private Host host;
    private AlertDialog dialog;

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        // Runs synchronously on the test thread. The returned token is needed both for fetchUser
        // and for the stored user.
        Response<LoginResponse> login = UserApi.login("ana@talleresnorte.example", "1234", "robolectric").execute();
        String token = login.body().getToken();
        Response<ResponseObject<UserDataObject>> profile = UserApi.fetchUser(token).execute();
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(21L).build());
        realm = Realm.getDefaultInstance();
        // All users are removed first, so findFirst below and in the tests finds only the user
        // written on the next line.
        realm.executeTransaction(r -> r.delete(User.class));
        UserDataObject.userCopyToRealmOrUpdate(realm, profile.body().getData(), token);
        // The flag is switched on here so the success test can see the dialog clear it and the
        // failure test can see it kept.
        realm.executeTransaction(r -> r.where(User.class).findFirst().setChangePin(true));

        host = Robolectric.buildActivity(Host.class).setup().get();
        PinSettingsDialog.newInstance().show(host.getSupportFragmentManager(), "pin");
        // show() commits the fragment transaction asynchronously, so the looper is idled before
        // the fragment and its dialog can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ((PinSettingsDialog) host.getSupportFragmentManager().findFragmentByTag("pin")).getDialog();
    }

    @After
    public void tearDown() {
        realm.close();
        backend.stop();
    }

    @Test
    public void changesThePin_andClearsTheMustChangeFlag() throws Exception {
        // 1234 is the PIN setUp logged in with, so this is a valid change.
        submit("1234", "4321");
        waitFor(() -> host.changed != null);

        assertFalse(dialog.isShowing());
        assertFalse(realm.where(User.class).findFirst().getChangePin());
        // A fresh login with the new PIN shows the server, not just the local state, took the
        // change.
        assertTrue(UserApi.login("ana@talleresnorte.example", "4321", "robolectric").execute().isSuccessful());
    }

    @Test
    public void aWrongCurrentPinIsShownUnderItsField() throws Exception {
        // 0000 is not the current PIN 1234, so the server should refuse the change.
        submit("0000", "4321");
        TextInputLayout current = dialog.findViewById(R.id.current_pin_input_layout);
        // The error is set only after the server's reply, so it is polled for.
        waitFor(() -> current.getError() != null);

        assertEquals(host.getString(R.string.settings_pin_wrong_actual_pin), current.getError().toString());
        assertTrue(dialog.isShowing());
        assertNull(host.changed);
        // A failed change must leave the must-change flag as it was.
        assertTrue(realm.where(User.class).findFirst().getChangePin());
        savePng(dialog.getWindow().getDecorView(), "pin_settings_wrong_current_pin");
    }

    private void submit(String current, String pin) {
        ((EditText) dialog.findViewById(R.id.current_pin_input)).setText(current);
        ((EditText) dialog.findViewById(R.id.new_pin1_input)).setText(pin);
        ((EditText) dialog.findViewById(R.id.new_pin2_input)).setText(pin);
        // No looper idle here: callers that need a reply wait with waitFor, which idles the looper
        // as it polls.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Same polling as elsewhere: up to 250 rounds of 20 ms with a main-looper idle each round,
     * then a final assert.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Draws the view into a bitmap of its laid-out size, so the view must already be measured: a
     * zero width or height makes createBitmap throw.
     */
    private static void savePng(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs is allowed to find the
        // directory already there.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
