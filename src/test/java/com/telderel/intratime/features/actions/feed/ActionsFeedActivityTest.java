/*
 * Drives the clockings feed screen end to end under Robolectric with native graphics. Before each
 * test, setup starts an in-process backend, clears Action, ActionSearch and User from the default
 * Realm, logs in and stores the profile locally. Phone clockings are written to Realm unsynced
 * through clockHere, and server clockings are created through ClockingApi. Loading is
 * asynchronous, so each step that triggers a request idles the main looper and polls the progress
 * bar or list through waitUntil before asserting. Dates are set by clicking a field and confirming
 * the picker dialog found by its tag.
 */
package com.telderel.intratime.features.actions.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.calls.ClockingApi;
import app.api.calls.UserApi;
import app.util.AppUtils;
import backend.BackendServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.ActionSearch;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.actions.feed.map.ActionMapActivity;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;
import com.telderel.intratime.network.objects.new_api.params.ClockingParams;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import network.ApiFactory;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import testutil.Screens;

/** The clockings feed, run against the backend replacement with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionsFeedActivityTest {

    private BackendServer backend;
    private String token;
    /**
     * Set by openFeed. tearDown winds the activity down only when a test opened one.
     */
    private ActivityController<ActionsFeedActivity> controller;

    @Before
    @SuppressWarnings("unchecked")
    public void logIn() throws Exception {
        // A new backend for each test; ApiFactory must point at it before the login below.
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        // Clears local clockings, searches and users so only this test's data can reach the feed.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(Action.class);
                r.delete(ActionSearch.class);
                r.delete(User.class);
            });
        }
        // If the login fails, body() is null and the next line throws.
        LoginResponse login = ((retrofit2.Response<LoginResponse>) UserApi.login("ana@talleresnorte.example", "1234", "test").execute()).body();
        token = login.getToken();
        ResponseObject<UserDataObject> profile = ((retrofit2.Response<ResponseObject<UserDataObject>>) UserApi.fetchUser(token).execute()).body();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Stores the fetched profile together with the token as the local user.
            UserDataObject.userCopyToRealmOrUpdate(realm, profile.getData(), token);
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    /** A clocking as the main screen makes it: stored unsynced, at the given place (or none). */
    private String clockHere(int type, Double lat, Double lng) {
        // lng is read only when lat is set, so passing lat without lng would fail when a null is
        // unboxed.
        Location location = null;
        if (lat != null) {
            location = new Location("gps");
            location.setLatitude(lat);
            location.setLongitude(lng);
        }
        // The local id is read from the unmanaged object after the write and returned so tests can
        // find the row again.
        Action action = new Action(type, location, null, null, "from the phone", 0);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(action));
        }
        return action.getLocalIdText();
    }

    private ActionsFeedActivity openFeed() {
        // setup() runs create, start and resume; the wait then covers the first load.
        controller = Robolectric.buildActivity(ActionsFeedActivity.class).setup();
        waitUntil(() -> controller.get().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return controller.get();
    }

    /** Picks a day in the feed's start (filter) or end (search) date picker and presses OK. */
    private void pickDate(ActionsFeedActivity activity, int fieldId, int year, int month, int day) {
        // Clicking opens the picker. Idling lets the dialog fragment commit before it is looked up
        // by its tag.
        activity.findViewById(fieldId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Selects the day directly instead of tapping the calendar. The month is zero-based as in
        // Calendar.
        picker.onDayOfMonthSelected(year, month, day);
        // Pressing OK hands the date to the activity, which reloads. The wait ends when the
        // progress bar is gone again.
        picker.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    private static void waitUntil(BooleanSupplier condition) {
        // A 15-second deadline in all, checked after each round of idling and polling every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before every check so posted callbacks have run. On timeout it throws
            // AssertionError, so the test fails instead of hanging.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped unchecked because waitUntil declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    private static RecyclerView list(FragmentActivity activity) {
        // Idles first so pending adapter updates are applied before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Builds each row's date and time in the default locale, in the same form the assertions
     * compare.
     */
    private static List<String> times(ActionsFeedAdapter adapter) {
        List<String> times = new ArrayList<>();
        for (Action action : adapter.getData()) {
            times.add(action.formatDate(Locale.getDefault(), null) + " " + action.formatTime(Locale.getDefault(), null));
        }
        return times;
    }

    @Test
    public void feedListsPhoneAndServerClockingsNewestFirst() throws Exception {
        clockHere(0, 43.26, -2.93);
        ActionsFeedActivity activity = openFeed();
        pickDate(activity, R.id.filter_field, 2026, Calendar.DECEMBER, 11);

        ActionsFeedAdapter adapter = (ActionsFeedAdapter) list(activity).getAdapter();
        // Today's clocking from the phone, then the four the backend holds for the 11th.
        assertEquals(5, adapter.getItemCount());
        // Index 0 is the phone's unsynced clocking, the newest because it was made just now.
        assertFalse(adapter.getData().get(0).isSynced());
        List<String> times = times(adapter);
        // Rows 1 to 4 are the backend's clockings for the picked day, newest first: 18:00 at index
        // 1 and 09:00 at index 4.
        assertEquals("11/12/26 18:00", times.get(1));
        assertEquals("11/12/26 09:00", times.get(4));
        // The screen's texts serve as the failure message.
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains(activity.getString(R.string.strActionType2)));
        assertTrue(((TextView) activity.findViewById(R.id.footer_text)).getText().toString().contains("8h"));
        Screens.save(activity, "feed_list");
    }

    @Test
    public void openingTheFeedKeepsTheClockingJustMadeAsTheUsersLast() {
        String localId = clockHere(0, 43.26, -2.93);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Makes the new clocking the user's last action before the feed opens.
            realm.executeTransaction(r -> r.where(User.class).findFirst().setActionAndNotify(r.where(Action.class).equalTo("localId", localId).findFirst()));
        }
        ActionsFeedActivity activity = openFeed();
        pickDate(activity, R.id.filter_field, 2026, Calendar.DECEMBER, 11);

        assertEquals(5, list(activity).getAdapter().getItemCount());
        try (Realm realm = Realm.getDefaultInstance()) {
            Action last = realm.where(User.class).findFirst().getLastAction();
            // The last action must still be a valid managed object with the same local id after
            // the feed has loaded.
            assertTrue(last.isValid());
            assertEquals(localId, last.getLocalIdText());
        }
    }

    @Test
    public void aClockingMadeElsewhereJoinsTheOlderOnes() throws Exception {
        // Sent under another device uid for 08:00 on the day after the filter date, so the phone
        // never stored it locally.
        ClockingParams params = new ClockingParams("other-device", false, 0, null, null, "", "43.26,-2.93",
                "2026-12-12 08:00:00", true, false, false, false, null, "1");
        assertTrue(((retrofit2.Response<?>) ClockingApi.sendClocking(params, token).execute()).isSuccessful());
        ActionsFeedActivity activity = openFeed();
        pickDate(activity, R.id.filter_field, 2026, Calendar.DECEMBER, 11);
        // Moves the end to that next day. The expected five rows are the 08:00 clocking first,
        // then the four of the earlier day.
        pickDate(activity, R.id.search_field, 2026, Calendar.DECEMBER, 12);

        List<String> times = times((ActionsFeedAdapter) list(activity).getAdapter());
        assertEquals(times.toString(), 5, times.size());
        assertEquals("12/12/26 08:00", times.get(0));
        assertEquals("11/12/26 18:00", times.get(1));
    }

    @Test
    public void narrowingTheRangeHidesClockingsOutsideIt() {
        clockHere(0, 43.26, -2.93);
        ActionsFeedActivity activity = openFeed();
        // With only the start date picked, 9 rows show.
        pickDate(activity, R.id.filter_field, 2026, Calendar.DECEMBER, 10);
        assertEquals(9, list(activity).getAdapter().getItemCount());

        // Setting the end to the same day as the start leaves that day's 4 rows, each dated that
        // day.
        pickDate(activity, R.id.search_field, 2026, Calendar.DECEMBER, 10);
        ActionsFeedAdapter adapter = (ActionsFeedAdapter) list(activity).getAdapter();
        assertEquals(4, adapter.getItemCount());
        for (String time : times(adapter)) {
            assertTrue(time, time.startsWith("10/12/26"));
        }
    }

    @Test
    public void scrollingDownLoadsTheSecondPage() throws Exception {
        // 30 clockings on one day, alternating type 0 and 1 by i % 2, at 10-minute steps. i=0 is
        // 08:00, i=6 is 09:00 and i=29 is 12:50, since 8 + 29/6 = 12 and (29 % 6) * 10 = 50.
        for (int i = 0; i < 30; i++) {
            ClockingParams params = new ClockingParams("paged-" + i, false, i % 2, null, null, "", "43.26,-2.93",
                    String.format(Locale.US, "2026-11-20 %02d:%02d:00", 8 + i / 6, (i % 6) * 10), true, false, false, false, null, "1");
            assertTrue(((retrofit2.Response<?>) ClockingApi.sendClocking(params, token).execute()).isSuccessful());
        }
        ActionsFeedActivity activity = openFeed();
        pickDate(activity, R.id.filter_field, 2026, Calendar.NOVEMBER, 20);
        pickDate(activity, R.id.search_field, 2026, Calendar.NOVEMBER, 20);
        RecyclerView list = list(activity);
        // The first page holds 25 rows, so the 5 oldest wait for the next page.
        assertEquals(25, list.getAdapter().getItemCount());

        // Scrolls 100 px at a time, at most 40 times, until the adapter grows. Each idle lets the
        // scroll listener run.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() == 25; i++) {
            list.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(() -> list.getAdapter().getItemCount() == 30);
        waitUntil(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Index 29 holds i=0 at 08:00, the oldest, so the second page was appended at the end in
        // order.
        assertEquals("20/11/26 08:00", times((ActionsFeedAdapter) list.getAdapter()).get(29));
    }

    @Test
    public void syncMenuUploadsPendingClockings() {
        String localId = clockHere(1, 43.26, -2.93);
        ActionsFeedActivity activity = openFeed();
        // The wait passes when the row is synced or has been removed. The server-side check below
        // confirms the upload either way.
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        waitUntil(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Action action = realm.where(Action.class).equalTo("localId", localId).findFirst();
                return action == null || action.isSynced();
            }
        });
        boolean uploaded = false;
        // The backend's device_uid carries the local id, so at least one stored clocking must
        // match it.
        for (JsonObject clocking : backend.store().clockings()) {
            uploaded |= localId.equals(clocking.get("device_uid").getAsString());
        }
        assertTrue(uploaded);
    }

    @Test
    public void exportWritesTheListedRowsToAnXlsFile() throws Exception {
        // External storage must be mounted for the export to write its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Type 3 with no location; as the newest pending row it becomes sheet row 1.
        clockHere(3, null, null);
        ActionsFeedActivity activity = openFeed();
        pickDate(activity, R.id.filter_field, 2026, Calendar.DECEMBER, 11);
        ActionsFeedAdapter adapter = (ActionsFeedAdapter) list(activity).getAdapter();

        shadowOf(activity).clickMenuItem(R.id.action_export);
        // The export ends by starting a view intent for the file, so waiting for the intent also
        // waits for the file.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());

        File file = new File(activity.getExternalFilesDir(null), "actions_report.xls");
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            // Row 0 is the header, so the last row index equals the item count.
            assertEquals(adapter.getItemCount(), sheet.getLastRowNum());
            List<String> times = times(adapter);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Row row = sheet.getRow(i + 1);
                // Cells 0 and 1 (date and time) must rebuild the adapter's string for the same
                // position.
                assertEquals(times.get(i), row.getCell(0).getStringCellValue() + " " + row.getCell(1).getStringCellValue());
            }
            assertEquals(activity.getString(R.string.strActionType3), sheet.getRow(1).getCell(2).getStringCellValue());
            // Row 1 is the phone clocking: its type name is in column 2 and the pending label in
            // column 7.
            assertEquals(activity.getString(R.string.pending), sheet.getRow(1).getCell(7).getStringCellValue());
            // Row 2 is the first server clocking, whose coordinates are in column 6.
            assertEquals("43.263,-2.935", sheet.getRow(2).getCell(6).getStringCellValue());
        }
    }

    @Test
    public void aClockingWithCoordinatesOpensOnTheMap() throws Exception {
        // Coordinates given to four decimal places; the marker is compared with a 1e-9 tolerance.
        String localId = clockHere(0, 43.2630, -2.9350);
        ActionsFeedActivity activity = openFeed();
        RecyclerView list = list(activity);
        // Row 0 is the phone clocking. Tapping it must start the map activity with its local id
        // under ACTION_ID.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionMapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(localId, intent.getStringExtra("ACTION_ID"));

        // Built from the captured intent so the map activity receives the same extra.
        ActivityController<ActionMapActivity> map = Robolectric.buildActivity(ActionMapActivity.class, intent).setup();
        AtomicReference<GoogleMap> ready = new AtomicReference<>();
        ((SupportMapFragment) map.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready::set);
        // getMapAsync must already have called back at this point; otherwise ready is null and
        // this line throws.
        List<Marker> markers = ready.get().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(43.2630, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-2.9350, markers.get(0).getPosition().longitude, 1e-9);
        // The camera must be centred on the single marker.
        assertEquals(markers.get(0).getPosition(), ready.get().getCameraPosition().target);
        Screens.save(map.get(), "feed_map");
        // Wound down here, because tearDown only handles controller.
        map.pause().stop().destroy();
    }

    @Test
    public void aClockingWithoutCoordinatesShowsTheMessage() {
        // Type 1 with no location.
        clockHere(1, null, null);
        ActionsFeedActivity activity = openFeed();
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No activity may start; the screen shows the undetected-location message instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.location_map_action_undetected)));
    }
}
