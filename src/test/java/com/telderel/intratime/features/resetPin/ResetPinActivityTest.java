/*
 * Robolectric tests drive the PIN-reset screen against a BackendServer that each test starts and
 * stops, with ApiFactory pointed at it before the activity is built. Each test types an address,
 * clicks the submit button and checks which panel is visible, what error or message text shows,
 * and which mails the server's store recorded. submit idles the main looper once, which is enough
 * for checks made without the network. waitFor polls for results that depend on a server reply.
 */
package com.telderel.intratime.features.resetPin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import network.ApiFactory;
import testutil.Screens;

/** Asking for a PIN reset by e-mail, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResetPinActivityTest {

    private BackendServer backend;
    private ResetPinActivity activity;

    @Before
    public void setUp() throws IOException {
        // The base URL is read from the running server, and ApiFactory is set before the activity
        // is built so that the screen's calls reach this server.
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        // setup() takes the activity through create, start and resume, so its views are ready to
        // find and click.
        activity = Robolectric.buildActivity(ResetPinActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aKnownEmailGetsANewPinMailed() throws Exception {
        submit("ana@talleresnorte.example");
        // The second panel appears only after the reply arrives, so the test polls for it rather
        // than asserting right after submit.
        waitFor(() -> activity.findViewById(R.id.second_panel).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.first_panel).getVisibility());
        assertEquals(1, backend.store().mails().size());
        assertEquals("ana@talleresnorte.example", backend.store().mails().get(0).get("to").getAsString());
        Screens.save(activity, "reset_pin_sent");
    }

    @Test
    public void aMalformedEmailShowsItsErrorAndSendsNothing() throws Exception {
        // The address has no @ sign. The error is asserted after only the one looper idle in
        // submit, so it must be set without a server round trip, and the empty mail list shows
        // nothing was sent.
        submit("ana.talleresnorte");

        TextInputLayout layout = activity.findViewById(R.id.input_layout);
        assertEquals(activity.getString(R.string.invalid_email), String.valueOf(layout.getError()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_panel).getVisibility());
        assertTrue(backend.store().mails().isEmpty());
    }

    @Test
    public void anUnknownEmailKeepsTheFormAndSaysItFailed() throws Exception {
        submit("nobody@talleresnorte.example");
        // The progress bar going back to GONE marks the end of the request, whatever its outcome,
        // so the message text can be checked after it.
        waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.first_panel).getVisibility());
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.reset_email_fail)));
    }

    @Test
    public void noConnectionIsNotReportedAsSent() throws Exception {
        // Stopping the server before submitting makes the request fail to connect instead of
        // receiving an answer.
        backend.stop();
        submit("ana@talleresnorte.example");
        waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.reset_email_fail)));
        assertTrue(!Screens.texts(activity).contains(activity.getString(R.string.reset_email_sent)));
        // A new server is started so that tearDown's stop call acts on a running instance.
        backend = BackendServer.start(0);
    }

    private void submit(String email) {
        ((EditText) activity.findViewById(R.id.input_field)).setText(email);
        activity.findViewById(R.id.third_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
     * round so replies posted back to the main thread can run. The final assert fails the test if
     * the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
