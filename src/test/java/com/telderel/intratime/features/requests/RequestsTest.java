/*
 * Exercises the clocking-request screens end to end against the backend server. Before each test,
 * logIn stores a logged-in user. open builds and resumes an activity and keeps its controller for
 * teardown. Other helpers drive the feed's popup menu, fill form fields and wait on the main
 * looper. Tests check both sides: what the backend store received, found by comment, and what the
 * Realm store and the visible feed show afterwards. Tests that stop the server restart it so that
 * tearDown can stop it again.
 */
package com.telderel.intratime.features.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.api.calls.UserApi;
import app.sync.ClockRequestsSyncTask;
import app.sync.TypesSyncTask;
import backend.BackendServer;

import com.google.gson.JsonObject;
import com.telderel.intratime.R;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.main.absences.AbsencesActivity;
import com.telderel.intratime.features.main.holidays.HolidaysActivity;
import com.telderel.intratime.features.main.signing.SigningActivity;
import com.telderel.intratime.features.requests.detail.RequestDetailActivity;
import com.telderel.intratime.features.requests.feed.RequestsFeedActivity;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;
import com.telderel.intratime.network.objects.new_api.params.StoreClockingRequestParams;

import app.api.calls.ClockingRequestApi;
import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import network.ApiFactory;
import prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Screens;

/** Clocking requests as the user meets them: the feed, its three request forms, the detail, cancel and photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestsTest {

    private BackendServer backend;
    private String token;
    /**
     * Holds every activity opened through open, so tearDown can take each one through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void logIn() throws Exception {
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        // Requests, types and users from an earlier test are removed in one transaction, so the
        // counts in these tests see only data from this test and the backend.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(ClockRequest.class);
                r.delete(Type.class);
                r.delete(User.class);
            });
        }
        // The existing account with PIN 1234 is logged in directly through the API. Its token is
        // kept for the tests' own API calls and headers.
        LoginResponse login = ((retrofit2.Response<LoginResponse>) UserApi.login("ana@talleresnorte.example", "1234", "test").execute()).body();
        token = login.getToken();
        ResponseObject<UserDataObject> profile = ((retrofit2.Response<ResponseObject<UserDataObject>>) UserApi.fetchUser(token).execute()).body();
        try (Realm realm = Realm.getDefaultInstance()) {
            // The profile is stored with that token as the app's user record.
            UserDataObject.userCopyToRealmOrUpdate(realm, profile.getData(), token);
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before the controller is kept.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private RequestsFeedActivity openFeed() {
        RequestsFeedActivity feed = open(RequestsFeedActivity.class, null);
        // The progress bar going away marks the end of the feed's first load, so callers get a
        // feed that has already loaded.
        waitUntil(() -> feed.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return feed;
    }

    /** Picks an entry of the feed's "more" menu and returns the screen it starts. */
    private Intent pickMenu(RequestsFeedActivity feed, String title) throws Exception {
        // Opening the menu and idling once lets the popup window attach before its list is looked
        // up.
        feed.findViewById(R.id.more_button).performClick();
        idle();
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                // The click goes through the list's item-click handling with the entry's position
                // and id, and no row view is needed.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                idle();
                // The menu entry starts an activity. Its intent is returned so that open can build
                // that screen from it.
                return shadowOf(feed).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The list of the newest popup window (the menu). */
    private static ListView popupList() throws Exception {
        // The framework's list of window root views is read by reflection. The last root in the
        // list is taken as the newest window, which is the menu just opened.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        ListView found = findList(roots.get(roots.size() - 1));
        assertNotNull(found);
        return found;
    }

    private static ListView findList(View view) {
        // A depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time. Each round advances the main looper's clock
        // by 50 ms before checking, then sleeps 20 ms so worker threads can run.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Also moves the clock on, for work posted with a delay (the image loader's batches).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    private JsonObject onBackend(String comment) {
        // A linear search of the backend's stored requests by comment text. It returns the first
        // match or null, so tests give each request a unique comment.
        for (JsonObject request : backend.store().clockingRequests()) {
            if (comment.equals(request.get("comment").getAsString())) return request;
        }
        return null;
    }

    private static List<ClockRequest> stored() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The results are put into a new list before the instance opened here is closed.
            return new ArrayList<>(realm.where(ClockRequest.class).findAll());
        }
    }

    private static boolean feedShows(RequestsFeedActivity feed, String text) throws Exception {
        // A screenshot is saved under the same name on each call, before the feed's visible texts
        // are searched.
        Screens.save(feed, "requests_feed_check");
        return Screens.texts(feed).contains(text);
    }

    /** A picture the device's chooser hands back, as a content address. */
    private static Uri picture(int color) {
        // A 64 by 48 image filled with one colour is encoded as PNG and registered on the shadow
        // content resolver, so the app can read it back from the returned address. The address
        // ends with the colour value, so different colours get different addresses.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new java.io.ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    private void syncTypes() {
        // A one-element array lets the callback lambda set the flag, and the test waits until the
        // task reports back.
        boolean[] done = {false};
        new TypesSyncTask(ok -> done[0] = true).execute();
        waitUntil(() -> done[0]);
    }

    @Test
    public void vacationAndCorrectionMadeFromTheFeedReachTheBackendAndTheFeed() throws Exception {
        RequestsFeedActivity feed = openFeed();

        // The holidays form is built from the intent that the menu entry started.
        HolidaysActivity holidays = open(HolidaysActivity.class, pickMenu(feed, feed.getString(R.string.menu_holidays_title)));
        // Dates are typed day first, so 10/03/2027 is 10 March.
        type(holidays, R.id.form_date_start, "10/03/2027");
        type(holidays, R.id.form_date_end, "12/03/2027");
        type(holidays, R.id.form_message, "Family trip");
        Screens.save(holidays, "request_form_holidays");
        holidays.findViewById(R.id.form_send).performClick();
        waitUntil(holidays::isFinishing);

        JsonObject vacation = onBackend("Family trip");
        assertNotNull(vacation);
        // A vacation request goes out with type id 1.
        assertEquals(1, vacation.get("type_id").getAsInt());
        // The end date is sent as the last second of that day: 12/03/2027 becomes 2027-03-12
        // 23:59:59.
        assertEquals("2027-03-12 23:59:59", vacation.get("solicitude_date_end").getAsString());

        // On the signing form, spinner position 1 selects the action that is sent as clock_out.
        SigningActivity signing = open(SigningActivity.class, pickMenu(feed, feed.getString(R.string.menu_signing_title)));
        ((android.widget.Spinner) signing.findViewById(R.id.form_action)).setSelection(1);
        type(signing, R.id.form_date_start, "09/12/2026");
        type(signing, R.id.form_time_start, "18:05");
        type(signing, R.id.form_message, "Phone was off");
        Screens.save(signing, "request_form_signing");
        signing.findViewById(R.id.form_send).performClick();
        waitUntil(signing::isFinishing);

        JsonObject correction = onBackend("Phone was off");
        assertNotNull(correction);
        // A correction goes out with type id 2. Its start joins the date and the time, so
        // 09/12/2026 and 18:05 give 2026-12-09 18:05:00.
        assertEquals(2, correction.get("type_id").getAsInt());
        assertEquals("clock_out", correction.get("action").getAsString());
        assertEquals("2026-12-09 18:05:00", correction.get("solicitude_date_start").getAsString());

        // The feed stayed open beneath both forms and must now show both new requests.
        assertTrue(feedShows(feed, "Family trip"));
        assertTrue(feedShows(feed, "Phone was off"));
        Screens.save(feed, "requests_feed");
    }

    @Test
    public void absenceWithPhotoReachesTheBackendAndShowsInTheDetail() throws Exception {
        // Types are synced first, so the absence types are stored before the absence form opens.
        syncTypes();
        RequestsFeedActivity feed = openFeed();
        // On the absence form, spinner position 1 leads to type id 4 on the backend.
        AbsencesActivity absences = open(AbsencesActivity.class, pickMenu(feed, feed.getString(R.string.menu_absences_title)));
        ((android.widget.Spinner) absences.findViewById(R.id.form_type)).setSelection(1);
        type(absences, R.id.form_date_start, "14/12/2026");
        type(absences, R.id.form_time_start, "09:00");
        type(absences, R.id.form_time_end, "11:30");
        type(absences, R.id.form_message, "Doctor");
        absences.findViewById(R.id.form_photo_button).performClick();
        // The photo button starts an activity for result asking for content, and the test answers
        // it with the red test picture.
        Intent chooser = shadowOf(absences).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(absences).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture(Color.RED)));
        Screens.save(absences, "request_form_absences");
        absences.findViewById(R.id.form_send).performClick();
        waitUntil(absences::isFinishing);

        JsonObject absence = onBackend("Doctor");
        assertNotNull(absence);
        assertEquals(4, absence.get("type_id").getAsInt());
        // 09:00 to 11:30 is 2.5 hours, which is sent as 2.5 × 3600 = 9000 seconds.
        assertEquals(9000, absence.get("total_time_second").getAsLong());
        // The backend keeps the uploaded photo and gives it an address under the server's files
        // path.
        assertTrue(absence.get("file").getAsString().startsWith(backend.baseUrl() + "files/"));

        // The server copy (with the photo's address) replaces the local one on refresh.
        RequestsFeedActivity again = openFeed();
        ClockRequest request = null;
        // The stored request with the comment Doctor is taken, and its file must equal the
        // backend's address, which shows that the refresh replaced it.
        for (ClockRequest r : stored()) if ("Doctor".equals(r.getMessage())) request = r;
        assertEquals(absence.get("file").getAsString(), request.getFile());

        RequestDetailActivity detail = open(RequestDetailActivity.class,
                new Intent(again, RequestDetailActivity.class).putExtra("request_id", request.getRequestId()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_third_button).getVisibility());
        detail.findViewById(R.id.detail_third_button).performClick();
        // The third button opens a dialog that loads the photo, and the progress bar in that
        // dialog hides when loading ends.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ImageView photo = dialog.findViewById(R.id.photo_image);
        waitUntil(() -> dialog.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertNotNull(photo.getDrawable());
        int shown = ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10);
        // Pixel (10, 10) must still be clearly red, with some slack for scaling or recompression
        // on the way.
        assertTrue(Color.red(shown) > 200 && Color.green(shown) < 40 && Color.blue(shown) < 40);
        Screens.save(detail, "request_detail_photo");
    }

    private static List<String> menuTitles(RequestsFeedActivity feed) throws Exception {
        feed.findViewById(R.id.more_button).performClick();
        idle();
        ListView list = popupList();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(list.getAdapter().getItem(i).toString());
        return titles;
    }

    @Test
    public void holidaysAreOfferedOnlyWhereVacationMayBeAsked() throws Exception {
        RequestsFeedActivity feed = openFeed();
        assertTrue(menuTitles(feed).contains(feed.getString(R.string.menu_holidays_title)));

        // The company blocks vacation requests.
        okhttp3.Request profileRequest = new okhttp3.Request.Builder()
                .url(backend.baseUrl() + "user?with_settings=true&with_schedules=true&include=clients,clients.projects,company")
                .header("Authorization", "Bearer " + token).build();
        // The profile JSON is fetched raw with this query, so that one setting can be changed
        // before it is stored again.
        String body = new okhttp3.OkHttpClient().newCall(profileRequest).execute().body().string();
        JsonObject json = com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        json.getAsJsonObject("settings").getAsJsonObject("block_vacation_request").addProperty("value", true);
        try (Realm realm = Realm.getDefaultInstance()) {
            // The edited JSON is parsed with the app's Gson and stored as the user again, with the
            // blocking setting now true.
            UserDataObject.userCopyToRealmOrUpdate(realm, ApiFactory.gson.fromJson(json, UserDataObject.class), token);
        }
        RequestsFeedActivity blocked = openFeed();
        List<String> titles = menuTitles(blocked);
        // A newly opened feed reads the changed setting: holidays are gone from the menu while
        // absences remain.
        assertFalse(titles.contains(feed.getString(R.string.menu_holidays_title)));
        assertTrue(titles.contains(feed.getString(R.string.menu_absences_title)));
    }

    @Test
    public void requestMadeWhileTheBackendIsDownIsKeptForTheBackgroundSync() throws Exception {
        // The backend is stopped before the form is sent, so the send cannot reach it.
        backend.stop();
        HolidaysActivity holidays = open(HolidaysActivity.class, null);
        type(holidays, R.id.form_date_start, "01/04/2027");
        type(holidays, R.id.form_date_end, "02/04/2027");
        type(holidays, R.id.form_message, "Easter");
        holidays.findViewById(R.id.form_send).performClick();
        waitUntil(holidays::isFinishing);

        // The form still closes, and the toast says the request was saved.
        assertEquals(holidays.getString(R.string.request_form_saved), ShadowToast.getTextOfLatestToast());
        List<ClockRequest> kept = stored();
        assertEquals(1, kept.size());
        assertFalse(kept.get(0).isSynced());
        // Exactly one unique work entry named SyncRequestsJob-NOW is queued to send the request
        // later.
        assertEquals(1, androidx.work.WorkManager.getInstance(holidays).getWorkInfosForUniqueWork("SyncRequestsJob-NOW").get().size());
        // The server is restarted so that tearDown has a running instance to stop.
        backend = BackendServer.start(0);
    }

    @Test
    public void requestRefusedForAnExpiredTokenIsKeptForTheNextSync() throws Exception {
        // A local request is stored together with a user token that the backend refuses.
        ClockRequest request = new ClockRequest(-1, 1, new java.util.Date(), new java.util.Date(), "Expired token", null, null, null, true);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.where(User.class).findFirst().setToken("1|expired");
                r.copyToRealmOrUpdate(request);
            });
        }
        Boolean[] ok = {null};
        // The callback's first value reports whether sending succeeded. The Boolean array starts
        // as null, so the wait can tell no answer apart from false.
        new ClockRequestsSyncTask((synced, fetched, more) -> ok[0] = synced).execute();
        waitUntil(() -> ok[0] != null);
        assertFalse(ok[0]);
        // The refused request stays unsynced, ready for the next sync.
        assertFalse(stored().get(0).isSynced());
    }

    @Test
    public void aFormWithAnEmptyRequiredFieldIsRefused() throws Exception {
        // Each form is sent with exactly one required field left empty. It must stay open and show
        // an error on that field.
        HolidaysActivity holidays = open(HolidaysActivity.class, null);
        type(holidays, R.id.form_date_start, "10/03/2027");
        type(holidays, R.id.form_date_end, "12/03/2027");
        holidays.findViewById(R.id.form_send).performClick();
        idle();
        assertFalse(holidays.isFinishing());
        assertNotNull(((EditText) holidays.findViewById(R.id.form_message)).getError());

        SigningActivity signing = open(SigningActivity.class, null);
        type(signing, R.id.form_date_start, "09/12/2026");
        type(signing, R.id.form_message, "No time given");
        signing.findViewById(R.id.form_send).performClick();
        idle();
        assertFalse(signing.isFinishing());
        assertNotNull(((EditText) signing.findViewById(R.id.form_time_start)).getError());

        // Types are synced before the absence form opens, as in the photo test.
        syncTypes();
        AbsencesActivity absences = open(AbsencesActivity.class, null);
        type(absences, R.id.form_time_start, "09:00");
        type(absences, R.id.form_time_end, "10:00");
        type(absences, R.id.form_message, "No day given");
        absences.findViewById(R.id.form_send).performClick();
        idle();
        assertFalse(absences.isFinishing());
        assertNotNull(((EditText) absences.findViewById(R.id.form_date_start)).getError());

        // None of the three refused forms stored a request.
        assertTrue(stored().isEmpty());
        Screens.save(signing, "request_form_refused");
    }

    @Test
    public void statusFilterShowsOnlyMatchingRequestsAndIsKept() throws Exception {
        RequestsFeedActivity feed = openFeed();
        // Unfiltered, the feed shows the three requests the backend starts with for this user.
        assertEquals(3, ((RecyclerView) feed.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // In the status dialog, position 2 stores status 2, which the reopened feed labels
        // approved, and only one request matches it.
        feed.findViewById(R.id.status_text).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("UserStatusDialogFragment");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 2, 2);
        waitUntil(() -> feed.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        assertEquals(2, (int) AppPreferences.getRequestStatus(feed));
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(feedShows(feed, "Summer holidays"));
        assertTrue(feedShows(feed, "12 days"));
        assertFalse(feedShows(feed, "Forgot to clock in"));

        // A new feed instance reads the kept status from preferences and applies it when it opens.
        RequestsFeedActivity again = openFeed();
        assertEquals(feed.getString(R.string.approved), ((android.widget.TextView) again.findViewById(R.id.status_text)).getText().toString());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Screens.save(again, "requests_feed_approved");
    }

    @Test
    public void aFilteredFeedKeepsToItsFilterWhenStoredRequestsChange() throws Exception {
        RequestsFeedActivity feed = openFeed();
        // In the status dialog, position 1 filters the feed down to one request.
        feed.findViewById(R.id.status_text).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("UserStatusDialogFragment");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 1, 1);
        waitUntil(() -> feed.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        // The only pending request leaves the store (cancelled elsewhere).
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(ClockRequest.class).equalTo("status", 1).findAll().deleteAllFromRealm());
        }
        // One idle is enough for the feed to follow the store change while keeping its filter: the
        // list empties instead of showing requests of other statuses.
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedLoadsTheNextPageWhenScrolledToTheEndAndRefreshesFromTheFirst() throws Exception {
        // Thirty correction requests are stored through the API. Each starts one more day back
        // than the last and has its own message.
        for (int i = 0; i < 30; i++) {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_YEAR, -i - 1);
            StoreClockingRequestParams params = new StoreClockingRequestParams(2, 0, start.getTime(), null,
                    "Missed clock-in " + i, null, null, false, "test", "page-" + i);
            assertTrue(((retrofit2.Response<Object>) ClockingRequestApi.storeRecord(params, token, null).execute()).isSuccessful());
        }
        RequestsFeedActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        // The first page holds 25 of the 33 requests now on the backend, which are the 30 new ones
        // plus the 3 already there.
        assertEquals(25, list.getAdapter().getItemCount());

        Screens.save(feed, "requests_feed_page");
        // Scrolling near the end and then past it loads the next page, which brings the remaining
        // 8, for 25 + 8 = 33.
        list.scrollToPosition(20);
        idle();
        list.scrollBy(0, 200);
        waitUntil(() -> list.getAdapter().getItemCount() == 33);

        // A request sent from elsewhere shows after pulling to refresh, which starts from the first page again.
        StoreClockingRequestParams newest = new StoreClockingRequestParams(2, 1, new java.util.Date(), null,
                "From the office", null, null, false, "test", "elsewhere");
        assertTrue(((retrofit2.Response<Object>) ClockingRequestApi.storeRecord(newest, token, null).execute()).isSuccessful());
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = feed.findViewById(R.id.swipe_refresh);
        // No swipe gesture is simulated. Instead the refresh listener is read from the layout by
        // reflection and called directly.
        Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> feed.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        boolean shown = false;
        // The request sent from elsewhere must now be in the store, because the refresh started
        // again from the first page.
        for (ClockRequest r : stored()) shown |= "From the office".equals(r.getMessage());
        assertTrue(shown);
    }

    @Test
    public void pendingRequestIsCancelledOnTheBackendAndLeavesTheFeed() throws Exception {
        RequestsFeedActivity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.recycler_view);
        Screens.save(feed, "requests_feed_before_cancel");
        View row = null;
        // Only the rows currently laid out are searched, so the request must be among the visible
        // ones.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if ("Forgot to clock in".equals(((android.widget.TextView) child.findViewById(R.id.request_name)).getText().toString()))
                row = child;
        }
        row.performClick();
        // The row click started the detail screen, and its intent is used to build it.
        RequestDetailActivity detail = open(RequestDetailActivity.class, shadowOf(feed).getNextStartedActivity());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_second_button).getVisibility());
        // The cancel button asks for confirmation, which is accepted with the positive button.
        detail.findViewById(R.id.detail_second_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);

        assertEquals(detail.getString(R.string.cancel_request_success), ShadowToast.getTextOfLatestToast());
        // The backend still holds the request but flags it as deleted.
        assertTrue(onBackend("Forgot to clock in").get("deleted").getAsBoolean());
        // The feed that stayed open no longer shows the cancelled request.
        assertFalse(feedShows(feed, "Forgot to clock in"));
    }

    @Test
    public void photoAddedInTheDetailReachesTheBackend() throws Exception {
        RequestsFeedActivity feed = openFeed();
        ClockRequest dentist = null;
        for (ClockRequest r : stored()) if ("Dentist".equals(r.getMessage())) dentist = r;
        RequestDetailActivity detail = open(RequestDetailActivity.class,
                new Intent(feed, RequestDetailActivity.class).putExtra("request_id", dentist.getRequestId()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        detail.findViewById(R.id.detail_first_button).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Option 0 leads to the content chooser, which is answered with the blue test picture. A
        // confirmation dialog follows and is accepted.
        options.getListView().performItemClick(null, 0, 0);
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture(Color.BLUE)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The third button becoming visible marks the end of the upload, after which the request
        // has a photo to show.
        waitUntil(() -> detail.findViewById(R.id.detail_third_button).getVisibility() == View.VISIBLE);

        JsonObject onServer = onBackend("Dentist");
        assertTrue(onServer.get("file").getAsString().startsWith(backend.baseUrl() + "files/"));
        assertEquals(detail.getString(R.string.submit_request_success), ShadowToast.getTextOfLatestToast());
        Screens.save(detail, "request_detail");
    }
}
