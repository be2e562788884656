/*
 * Drives the payroll documents screen and the document presenter under Robolectric against a local
 * BackendServer, with a user logged in through the real API calls. Before each test the server
 * starts, ApiFactory is pointed at it, stored documents and users are cleared, and the logged-in
 * profile is saved to Realm. The screen tests share `open`, `pickStartMonth` and `waitUntil`. Each
 * waits for the list's progress bar to go and then lets the main looper run. Signature tests go
 * through `validate`, which runs the presenter's work on the calling thread and reads the stored
 * signed flag back.
 */
package com.telderel.intratime.features.documents.payroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.calls.SignatureCalls;
import app.api.calls.UserApi;
import app.sync.DocumentSyncTask;
import app.document.DocumentPresenter;
import backend.BackendServer;

import com.telderel.intratime.R;
import com.telderel.intratime.database.Document;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import io.realm.Realm;
import network.ApiFactory;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import testutil.Screens;

/** The payroll documents screen, run against the backend replacement with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayrollActivityTest {

    /**
     * Started fresh in each setup and stopped in tearDown; a test that stops it early has to leave
     * a running one here.
     */
    private BackendServer backend;
    private String token;
    /**
     * Set only by `open`; stays null in tests that never show the screen, which tearDown checks
     * before destroying.
     */
    private ActivityController<PayrollActivity> controller;

    @Before
    @SuppressWarnings("unchecked")
    public void logIn() throws Exception {
        // Port 0 lets the system pick a free port, so the base URL has to be read back from the
        // server.
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        // The tables are emptied before logging in, so no document or user from an earlier test is
        // read by this one.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(Document.class);
                r.delete(User.class);
            });
        }
        // The login and profile calls run synchronously with `execute()`, so the token and profile
        // are known before any screen starts.
        LoginResponse login = ((retrofit2.Response<LoginResponse>) UserApi.login("ana@talleresnorte.example", "1234", "test").execute()).body();
        token = login.getToken();
        ResponseObject<UserDataObject> profile = ((retrofit2.Response<ResponseObject<UserDataObject>>) UserApi.fetchUser(token).execute()).body();
        try (Realm realm = Realm.getDefaultInstance()) {
            // The profile is stored with the token, which gives the screen and the sync task a
            // logged-in user in Realm.
            UserDataObject.userCopyToRealmOrUpdate(realm, profile.getData(), token);
        }
    }

    @After
    public void tearDown() {
        // Runs the remaining lifecycle steps so the activity does not outlive the test; tests that
        // already destroyed it set the field to null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    /**
     * Polls a condition while moving the paused main looper forward. It gives up after 300 rounds
     * of 200 ms looper time and a 20 ms real sleep, about 60 s of looper time and at least 6 s of
     * real time.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // The real sleep lets background threads, such as the sync's network call, move on between
        // looper steps.
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        // Fails the test with a plain assertion when the condition never became true within the
        // rounds.
        assertEquals(true, met);
    }

    /** The month picker's OK for the start button (the screen's OnDateSetListener), then the sync and reload. */
    private RecyclerView pickStartMonth(PayrollActivity activity, int month, int year) throws InterruptedException {
        // Calls the listener directly instead of showing the picker, so only its result path runs.
        activity.onDateSet(month, year);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The progress bar going back to GONE is taken as the sign that the sync and reload have
        // ended.
        waitUntil(() -> activity.findViewById(R.id.list_progress_bar).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A fixed 480×800 measure and layout makes the RecyclerView bind its rows, so `getChildAt`
        // returns views the asserts can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Builds the activity through create, start, resume and visible, then waits for the first sync
     * the screen starts to end.
     */
    private PayrollActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(PayrollActivity.class).setup();
        PayrollActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.list_progress_bar).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The presenter's check of a signed page, run to its end on this thread, for November's payroll (id 2). */
    private static boolean validate(Bitmap page) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // A fresh unsigned-to-be row with id "2" is stored first, so the signed flag read
            // afterwards comes from this validation only.
            realm.executeTransaction(r -> r.insertOrUpdate(new Document("2", "Payroll November 2026", new java.util.Date(), "", "", 1, "Payroll", "application/pdf", 0, new java.util.Date())));
        }
        // AsyncTask work is run inline on this thread, so `validateBitmap` has finished when the
        // call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            new DocumentPresenter().validateBitmap(page, RuntimeEnvironment.getApplication().getCacheDir(), "2");
        } finally {
            // Restores the default executor even when validation throws, so later tests get normal
            // AsyncTask scheduling.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // The row is looked up again in a new Realm instance to read the state the presenter
            // committed.
            return realm.where(Document.class).equalTo("id", "2").findFirst().isSigned();
        }
    }

    /** A page shaded evenly from black on the left to near white on the right. */
    private static Bitmap shadedPage() {
        // A 64×64 page whose grey value is 4 times the column: column 0 is 0, column 63 is 252.
        Bitmap page = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) page.setPixel(x, y, Color.rgb(x * 4, x * 4, x * 4));
        }
        return page;
    }

    @Test
    public void signedPageReachesTheServerReadableAndMarksTheDocument() throws Exception {
        // The page's upload is then read back from the server's store under document id 2.
        assertTrue(validate(shadedPage()));
        byte[] sent = backend.store().signature(2).bytes;
        Bitmap got = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        for (int x = 0; x < 64; x++) {
            // Each column's red channel must be within 6 of its shade; for column 10 the sent page
            // must hold a value between 34 and 46.
            assertEquals("shade at x " + x, x * 4, Color.red(got.getPixel(x, 32)), 6);
        }
    }

    @Test
    public void signatureAcceptedWithAnEmptyAnswerStillMarksTheDocument() throws Exception {
        // A bare server on a free port that answers every request with 204 and no body, to see the
        // signed flag set without a JSON answer.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // A length of -1 tells HttpServer that the response has no body at all.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // Points the API at this server; the BackendServer stays running, so tearDown can
            // still stop it.
            ApiFactory.setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/api/");
            assertTrue(validate(shadedPage()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void listsThePayrollsOfTheChosenMonthsOnly() throws Exception {
        // The screen opens on the current month's range, and the seeded payrolls fall before it.
        PayrollActivity activity = open();
        // December 2026 (this month) has no payroll: the empty text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_title_text).getVisibility());

        // Moving the start one month back brings one seeded payroll into range.
        RecyclerView list = pickStartMonth(activity, 10, 2026);
        assertEquals("November only", 1, list.getAdapter().getItemCount());

        // One month further back brings in the second payroll; the list then holds both.
        list = pickStartMonth(activity, 9, 2026);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 must be the newer payroll, so the list puts the latest document first.
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.tv_code);
        assertEquals("Payroll November 2026", firstTitle.getText().toString());
        Screens.save(activity, "payroll-list");
    }

    @Test
    public void aChangedDocumentOfAnEarlierRangeLeavesTheShownRangeAlone() throws Exception {
        PayrollActivity activity = open();
        // A first pick while online stores one payroll in Realm.
        assertEquals(1, pickStartMonth(activity, 10, 2026).getAdapter().getItemCount());
        // Offline, December is picked: its sync fails and the stored November payroll stays.
        backend.stop();
        // The start moves one month forward, past the stored payroll, so the range should hold
        // nothing.
        RecyclerView list = pickStartMonth(activity, 11, 2026);
        assertEquals("December only", 0, list.getAdapter().getItemCount());

        // The November payroll is marked signed while December is shown.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // The stored rows are changed in Realm to fire the screen's change listeners while
                // the later range is shown.
                for (Document document : r.where(Document.class).findAll()) document.realmSet$signed(1);
            });
        }
        // Runs the posted listener callbacks; the count must stay 0, as the changed row lies
        // outside the range.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // A fresh server is assigned here because tearDown stops `backend`.
        backend = BackendServer.start(0);
    }

    @Test
    public void leavingRightAfterASyncDoesNotReloadOnTheClosedDatabase() throws Exception {
        PayrollActivity activity = open();
        // Queues the reload that a finished sync triggers, then the activity is destroyed before
        // the looper runs it.
        activity.onSyncFinished(true);
        controller.pause().stop().destroy();
        // Cleared so tearDown does not run the lifecycle on an activity already destroyed.
        controller = null;
        // Runs the queued work after destruction; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void openDownloadsTheServedFileAndViewsItWithItsType() throws Exception {
        PayrollActivity activity = open();
        RecyclerView list = pickStartMonth(activity, 10, 2026);
        // Opening the first row downloads the file from the server and then starts a viewer.
        list.getChildAt(0).findViewById(R.id.btn_open).performClick();

        // A one-slot array lets the lambda below store the intent it found.
        Intent[] view = new Intent[1];
        waitUntil(() -> (view[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        Uri uri = view[0].getData();
        assertNotNull(uri);
        // The URI must come from the app's own content provider authority, not a plain file URI.
        assertEquals("com.telderel.intratime.provider", uri.getAuthority());

        // The same file is fetched again directly, so the bytes the viewer would read can be
        // compared with what the server serves.
        byte[] served = ((retrofit2.Response<ResponseBody>) SignatureCalls.downloadDocument("2", token).execute()).body().bytes();
        try (InputStream saved = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(served, saved.readAllBytes());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void syncOfADocumentItCannotStoreIsReportedFailed() throws Exception {
        // A payroll filed outside any folder: the server sends it without its folder.
        java.lang.reflect.Field field = backend.store().getClass().getDeclaredField("documents");
        // The server's document list is reached by reflection to add an entry the seed does not
        // have.
        field.setAccessible(true);
        // Copies the second seeded document so every other field keeps a valid shape.
        com.google.gson.JsonObject loose = ((java.util.List<com.google.gson.JsonObject>) field.get(backend.store())).get(1).deepCopy();
        loose.addProperty("id", 9);
        // A new id and folder 0 make a document with no folder, which the sync task is expected
        // not to store.
        loose.addProperty("folder_id", 0);
        ((java.util.List<com.google.gson.JsonObject>) field.get(backend.store())).add(loose);

        // Holds null until the task's callback runs, so the wait below can tell whether it has
        // reported.
        Boolean[] ok = {null};
        // The task is run with user id 1 and a range that covers the copied document's period.
        new DocumentSyncTask(success -> ok[0] = success, 1,
                new java.util.GregorianCalendar(2026, 10, 1).getTime(), new java.util.GregorianCalendar(2026, 11, 31).getTime()).execute();
        // The callback must report false, so one document that cannot be stored fails the whole
        // sync.
        waitUntil(() -> ok[0] != null);
        assertFalse(ok[0]);
    }
}
