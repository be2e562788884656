/*
 * Drives the app in Robolectric against a local BackendServer, opening each activity the previous
 * one starts until none follows. Each screen is idled for a while, then saved and printed through
 * show, which numbers the shots in order. The login screen is filled in only when the email
 * property is set, and the main clocking screen ends the run after its requested taps; the server
 * is stopped however the run ends.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.telderel.intratime.R;
import com.telderel.intratime.features.login.LoginActivity;
import com.telderel.intratime.features.main.ActionsActivity;

import network.ApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testutil.Screens;

/**
 * Starts the app as a user would: the backend replacement, then the manifest's launcher activity
 * under the real Application, following every screen it opens. Each screen is saved as a PNG under
 * target/screens and its texts are printed. Not a test: it asserts nothing.
 *
 * -Demail=... -Dpin=...   log in with these on the login screen (a seeded user, see README)
 * -Dactions=in,out,...    then tap these clock buttons on the main screen (in, out, pause, return)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts shots so saved file names sort in the order the screens were shown.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // The port comes from the backend.port property, with 0 taking a free port.
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        ApiFactory.setBaseUrl(backend.baseUrl());
        System.out.println("Backend replacement at " + backend.baseUrl());
        try {
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            while (next != null) {
                Activity screen = open(next);
                // Without the email property the login screen is treated like any other, and the
                // run waits for whatever it starts.
                if (screen instanceof LoginActivity && System.getProperty("email") != null) {
                    type(screen, R.id.email_input, System.getProperty("email"));
                    // The pin defaults to an empty string when not given.
                    type(screen, R.id.password_input, System.getProperty("pin", ""));
                    screen.findViewById(R.id.submit_button).performClick();
                    next = waitForNextScreen(screen);
                    // No screen followed the login, so the login screen is shown again to capture
                    // what it displays after submitting.
                    if (next == null) {
                        show(screen);
                    }
                } else if (screen instanceof ActionsActivity) {
                    // Names that button does not know give 0 and are skipped, so an empty or unset
                    // property taps nothing.
                    String[] taps = System.getProperty("actions", "").split(",");
                    for (String tap : taps) {
                        int button = button(tap.trim());
                        if (button != 0) {
                            // Each tap comes 1.1 seconds after the previous step and is followed
                            // by 3 seconds of idling and a new shot.
                            Thread.sleep(1100);
                            screen.findViewById(button).performClick();
                            settle(3000);
                            show(screen);
                        }
                    }
                    // The run ends after the main screen.
                    next = null;
                } else {
                    next = waitForNextScreen(screen);
                }
            }
        } finally {
            backend.stop();
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The intent must name its component: the launch intent does, and waitForNextScreen
        // returns only such intents.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        show(screen);
        return screen;
    }

    /** The next screen the app starts within a few seconds (background work runs meanwhile), or null. */
    private Intent waitForNextScreen(Activity screen) throws InterruptedException {
        // Polls for 4 seconds of wall-clock time; getNextStartedActivity consumes each intent, so
        // a started intent without a component is dropped and the wait goes on.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private void show(Activity screen) throws Exception {
        // The counter is raised before formatting, e.g. the third shot of LoginActivity is named
        // "03-LoginActivity".
        String name = String.format("%02d-%s", ++shots, screen.getClass().getSimpleName());
        System.out.println("== " + name + " (" + Screens.save(screen, name).getPath() + ")");
        for (String text : Screens.texts(screen)) {
            // Newlines are replaced so each text stays on one output line.
            System.out.println("   " + text.replace('\n', ' '));
        }
    }

    private static void settle(long millis) throws InterruptedException {
        // Idles for a span of wall-clock time rather than a number of rounds, 25 ms apart.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static int button(String tap) {
        // 0 marks an unknown name; generated resource ids are never 0, so it cannot clash with a
        // real button.
        switch (tap) {
            case "in":
                return R.id.clock_in_button;
            case "out":
                return R.id.clock_out_button;
            case "pause":
                return R.id.pause_button;
            case "return":
                return R.id.return_button;
            default:
                return 0;
        }
    }
}
