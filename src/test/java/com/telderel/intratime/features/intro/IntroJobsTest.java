/*
 * Drives the intro screens under Robolectric by building each activity directly and checking which
 * activity a click starts through the recorded next intent, without following it. A Realm whose
 * User table is emptied before each test decides the session: logIn stores a user with a token,
 * and without one, finishing or skipping the user intro leads to login. pageThrough presses NEXT
 * until DONE appears. Along the way it gathers the text of each resumed slide and saves a
 * screenshot of the first page, so each test compares the full ordered list of slide texts.
 */
package com.telderel.intratime.features.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telderel.intratime.R;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.login.LoginActivity;
import com.telderel.intratime.features.main.ActionsActivity;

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
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import testutil.Screens;

/** The tutorial: the admin or user path from the steps screen, each intro paged through, skip and done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroJobsTest {

    /**
     * Default Realm instance, opened in setUp and closed in tearDown; logIn writes through it.
     */
    private Realm realm;

    @Before
    public void setUp() {
        Realm.init(RuntimeEnvironment.getApplication());
        // Realm is initialised with the application before any configuration or instance is used,
        // and the default configuration is set before getDefaultInstance so the instance opens
        // with it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(21L).build());
        realm = Realm.getDefaultInstance();
        // Deleting every User makes each test begin with no session, whatever an earlier test
        // stored.
        realm.executeTransaction(r -> r.delete(User.class));
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private void logIn() {
        User user = new User();
        // Only the token is set; tests that need a session call this before building any screen.
        user.setToken("1|token");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(user));
    }

    @Test
    public void adminPath_oneSlide_doneOpensTheMainScreenForALoggedInUser() throws IOException {
        logIn();
        StepsActivity steps = Robolectric.buildActivity(StepsActivity.class).setup().get();
        Screens.save(steps, "intro_steps");
        steps.findViewById(R.id.card_admin).performClick();
        // The intent is only inspected; the next line builds AdminIntroActivity fresh, so this
        // check covers just which class the admin card starts.
        assertEquals(AdminIntroActivity.class.getName(), next(steps).getComponent().getClassName());

        AdminIntroActivity intro = Robolectric.buildActivity(AdminIntroActivity.class).setup().get();
        // A single-element list means DONE was already visible on the first page, so the one
        // slide's text is all that was collected.
        assertEquals(List.of(intro.getString(R.string.intro_admin)), pageThrough(intro, "intro_admin"));
        Intent main = next(intro);
        assertEquals(ActionsActivity.class.getName(), main.getComponent().getClassName());
        // Exact equality, so the intent started by DONE carries both flags and no others, which
        // empties the task before the main screen opens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void userPath_introOfFourSlides_skipWithoutASessionGoesToLogin() throws IOException {
        // No logIn here, so the user intro later ends at LoginActivity rather than the main
        // screen.
        StepsActivity steps = Robolectric.buildActivity(StepsActivity.class).setup().get();
        steps.findViewById(R.id.card_user).performClick();
        assertEquals(StepsUserActivity.class.getName(), next(steps).getComponent().getClassName());

        StepsUserActivity user = Robolectric.buildActivity(StepsUserActivity.class).setup().get();
        Screens.save(user, "intro_steps_user");
        user.findViewById(R.id.card_notifications).performClick();
        assertEquals(UserIntroActivity.class.getName(), next(user).getComponent().getClassName());

        UserIntroActivity intro = Robolectric.buildActivity(UserIntroActivity.class).setup().get();
        assertEquals(List.of(intro.getString(R.string.intro_user_0), intro.getString(R.string.intro_user_1),
                intro.getString(R.string.intro_user_2), intro.getString(R.string.intro_user_3)), pageThrough(intro, "intro_user"));
        assertEquals(LoginActivity.class.getName(), next(intro).getComponent().getClassName());

        // A new instance is built because the previous one already went through DONE; SKIP is
        // looked up by content description on its first page.
        UserIntroActivity again = Robolectric.buildActivity(UserIntroActivity.class).setup().get();
        click(again, "SKIP");
        assertEquals(LoginActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void documentsAndRequestsIntros_doneReturnsToTheUserSteps_skipToTheMainScreen() throws IOException {
        logIn();
        StepsUserActivity steps = Robolectric.buildActivity(StepsUserActivity.class).setup().get();
        steps.findViewById(R.id.card_documents).performClick();
        assertEquals(UserIntroDocumentsActivity.class.getName(), next(steps).getComponent().getClassName());
        // next removes intents in order, so once the documents intent is consumed above, this call
        // sees only the one started by card_request.
        steps.findViewById(R.id.card_request).performClick();
        assertEquals(UserIntroRequestsActivity.class.getName(), next(steps).getComponent().getClassName());

        Activity documents = Robolectric.buildActivity(UserIntroDocumentsActivity.class).setup().get();
        assertEquals(List.of(documents.getString(R.string.intro_user_4), documents.getString(R.string.intro_user_5),
                documents.getString(R.string.intro_user_6), documents.getString(R.string.intro_user_7)), pageThrough(documents, "intro_documents"));
        Intent back = next(documents);
        assertEquals(StepsUserActivity.class.getName(), back.getComponent().getClassName());
        // Only the CLEAR_TOP bit is required here; other flags may also be set.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Activity requests = Robolectric.buildActivity(UserIntroRequestsActivity.class).setup().get();
        assertEquals(List.of(requests.getString(R.string.intro_user_8), requests.getString(R.string.intro_user_9),
                requests.getString(R.string.intro_user_10), requests.getString(R.string.intro_user_11)), pageThrough(requests, "intro_requests"));
        assertEquals(StepsUserActivity.class.getName(), next(requests).getComponent().getClassName());
        Activity skipped = Robolectric.buildActivity(UserIntroRequestsActivity.class).setup().get();
        click(skipped, "SKIP");
        // With a session stored, skipping the requests intro goes to the main screen, while its
        // DONE returns to the user steps.
        assertEquals(ActionsActivity.class.getName(), next(skipped).getComponent().getClassName());

        steps.findViewById(R.id.card_finish).performClick();
        assertEquals(ActionsActivity.class.getName(), next(steps).getComponent().getClassName());
    }

    /** The text of the slide shown on each page, pressing NEXT until DONE, which is pressed too. */
    private static List<String> pageThrough(Activity intro, String png) throws IOException {
        List<String> seen = new ArrayList<>();
        // At most ten pages are tried; an intro that never shows DONE ends in the AssertionError
        // below, which lists the text gathered so far.
        for (int page = 0; page < 10; page++) {
            // Idling the main looper lets pending page changes and fragment transactions run
            // before the current slide is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment slide : ((FragmentActivity) intro).getSupportFragmentManager().getFragments()) {
                // Fragments that exist but are not resumed add no text, so only the current slide
                // is collected.
                if (slide.isResumed()) {
                    collect(slide.getView(), seen);
                }
            }
            if (page == 0) {
                Screens.save(intro, png);
            }
            // DONE is pressed before returning, so the caller's next() sees the intent it starts;
            // with one text per slide, a four-slide intro gets NEXT three times and DONE once.
            if (Screens.texts(intro).contains("DONE")) {
                click(intro, "DONE");
                return seen;
            }
            click(intro, "NEXT");
        }
        throw new AssertionError("no DONE after " + seen);
    }

    /**
     * Depth-first walk that appends the text of every TextView, buttons included since they extend
     * TextView, in child order; other views with no children add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // This flag matches content descriptions only, as a case-insensitive substring, not
        // visible text; the first match is clicked, and with no match get(0) throws
        // IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        // Idling after the click lets its effects run before the caller reads the screen or the
        // started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest intent Robolectric recorded as started, or null when none
        // is left, so repeated calls step through started activities in order.
        return shadowOf(activity).getNextStartedActivity();
    }
}
