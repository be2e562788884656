/*
 * Drives the expense tabs of the main screen, the create form, the detail screen and the two sync
 * workers under Robolectric, against a local BackendServer with a logged-in user. Setup starts the
 * server, clears expense and user data in Realm, logs in through the real API and stores the
 * profile. Tests start activities through `start`, which records each controller for tearDown, and
 * read lists with `rows`. `rows` turns every visible row of a page's RecyclerView into its visible
 * texts in view order. Workers are run once through `runWorker`, which builds the parameters
 * WorkManager would pass and waits for the result.
 */
package com.telderel.intratime.features.expenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SynchronousExecutor;

import app.api.calls.UserApi;
import app.expense.byconcept.ExpensesListFragment;
import app.expenses.ui.ExpensesSummaryFragment;
import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Expense;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.expenses.create.ExpenseCreateActivity;
import com.telderel.intratime.features.expenses.detail.ExpenseDetailActivity;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.UserDataObject;
import com.telderel.intratime.service.SyncExpenseRecordsWorker;
import com.telderel.intratime.service.SyncExpensesWorker;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import network.ApiFactory;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import testutil.Screens;

/**
 * The expense pages of the main screen, the create form, the detail and the two workers, run
 * against the backend replacement as ana (December 2026: Mileage 34.20 on the 2nd at 18:30,
 * Parking 6.00 on the 9th).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpensesTest {

    private BackendServer backend;
    private String token;
    /**
     * Every activity a test starts is kept here, so tearDown can destroy all of them, including
     * forms and detail screens.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void logIn() throws Exception {
        // Port 0 lets the system pick a free port; the URL the API uses is read back from the
        // server.
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        // Records are deleted before their concepts and users, so each test starts with no stored
        // expenses.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(ExpenseRecord.class);
                r.delete(Expense.class);
                r.delete(User.class);
            });
        }
        LoginResponse login = ((retrofit2.Response<LoginResponse>) UserApi.login("ana@talleresnorte.example", "1234", "test").execute()).body();
        token = login.getToken();
        ResponseObject<UserDataObject> profile = ((retrofit2.Response<ResponseObject<UserDataObject>>) UserApi.fetchUser(token).execute()).body();
        try (Realm realm = Realm.getDefaultInstance()) {
            UserDataObject.userCopyToRealmOrUpdate(realm, profile.getData(), token);
        }
    }

    @After
    public void tearDown() {
        // Destroys the activities in the order they were started.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    /**
     * Runs create, start, resume and visible for the activity; a null intent starts it as the
     * launcher would.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Polls a condition for up to 15 s of real time, running the main looper each round, and
     * throws an AssertionError when the time runs out.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the check delivers results that background fetches have posted to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The check comes after one more look at the condition, so a condition met at the
            // deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The main screen with the given tab picked, as a user taps it, and the range set to December
     * 2026 (the seed's month) up to the end of this month (where expenses made now fall).
     */
    private ActionsActivity mainOnTab(int tab) {
        // Started with no intent, the main screen shows its default tab first.
        ActionsActivity main = start(ActionsActivity.class, null);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Selecting the tab runs the tab listener as a tap would.
        tabs.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        showDecember(main);
        return main;
    }

    private static void showDecember(ActionsActivity main) {
        // The range has to cover the seeded expenses and also expenses saved during the test with
        // the current time.
        Calendar end = app.util.AppUtils.endOfDate(2026, Calendar.DECEMBER, 31);
        // When the current month ends after the seed's month, its end is used so new expenses fall
        // in the range.
        if (app.util.AppUtils.endOfCurrentMonth().after(end)) end = app.util.AppUtils.endOfCurrentMonth();
        main.onDateRangeChanged(app.util.AppUtils.startOfDate(2026, Calendar.DECEMBER, 1), end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <F extends Fragment> F page(ActionsActivity main, Class<F> type) {
        // Returns the first attached fragment of the type; tests rely on each page class appearing
        // once.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type);
    }

    /** The texts of the list's rows, row by row. */
    private static List<List<String>> rows(Fragment page) {
        // Only child views laid out by the RecyclerView are read, so the rows are those currently
        // on screen.
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        List<List<String>> rows = new ArrayList<>();
        // For the summary list, row 0 is the total header and the expense rows follow.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Only the TextView's own visibility is checked; a visible text inside a hidden group is
        // still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // The walk is depth first in child order, so texts come out in the order of the layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The nested list's string form is used only for `contains` checks across all rows.
     */
    private static String allText(Fragment page) {
        return rows(page).toString();
    }

    private static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // A solid colour lets a later check compare one pixel of the shown photo with this value.
        new Canvas(bitmap).drawColor(Color.rgb(200, 40, 40));
        // A temporary file whose URI is handed back as a picker result.
        File file = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void saveView(View view, String name) throws Exception {
        // At least 1×1 is used because Bitmap.createBitmap rejects zero width or height, as a view
        // not laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The screenshot folder is created each time; mkdirs does nothing when it already exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void expensesTabListsTheMonthNewestFirstUnderTheServerTotal() throws Exception {
        ActionsActivity main = mainOnTab(1);
        ExpensesSummaryFragment list = page(main, ExpensesSummaryFragment.class);

        // Three rows means the header and two expenses; the non-empty check waits until the header
        // total has been filled.
        waitUntil(() -> rows(list).size() == 3 && !rows(list).get(0).get(0).isEmpty());
        List<List<String>> rows = rows(list);
        // The header sums the two seeded expenses: 34.20 plus 6.00 gives 40.20.
        assertEquals("40.20", rows.get(0).get(0));
        assertEquals("Parking", rows.get(1).get(0));
        assertEquals("Mileage", rows.get(2).get(0));
        assertTrue(rows.get(2).contains("34.20"));
        // The add button must be visible on this tab.
        assertTrue(main.findViewById(R.id.fab).isShown());
        Screens.save(main, "expenses_list");
    }

    @Test
    public void expenseCreatedWithAPhotoReachesTheBackendTheListAndItsDetail() throws Exception {
        ActionsActivity main = mainOnTab(1);
        ExpensesSummaryFragment list = page(main, ExpensesSummaryFragment.class);
        waitUntil(() -> rows(list).size() == 3);

        // The add button starts the form for a result, which the main screen later receives to
        // reload.
        main.findViewById(R.id.fab).performClick();
        // Reads the intent the button sent without running the form yet.
        Intent formIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ExpenseCreateActivity.class.getName(), formIntent.getComponent().getClassName());
        // The form is started from that same intent, so it opens as the button asked.
        ExpenseCreateActivity form = start(ExpenseCreateActivity.class, formIntent);
        Spinner concepts = form.findViewById(R.id.expense_concept_spinner);
        // Four concepts must have loaded from the server before one can be picked.
        waitUntil(() -> concepts.getCount() == 4);
        for (int i = 0; i < concepts.getCount(); i++) {
            // The concept is found by label, so the spinner's order does not matter.
            if ("Hotel".equals(concepts.getItemAtPosition(i))) concepts.setSelection(i);
        }
        ((EditText) form.findViewById(R.id.expense_amount_input)).setText("88.40");
        ((EditText) form.findViewById(R.id.expense_comment_input)).setText("Night in Vitoria");
        // The photo button must open a content picker; its result is given back by hand below.
        form.findViewById(R.id.expense_photo_button).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the temporary PNG's file URI as the picked photo.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        Screens.save(form, "expense_create");
        // Saving finishes the form once the save has gone through.
        form.findViewById(R.id.expense_save_button).performClick();
        waitUntil(form::isFinishing);

        // The new expense is the last one the server stored.
        JsonObject stored = backend.store().expenses().get(backend.store().expenses().size() - 1);
        assertEquals("Hotel", stored.getAsJsonObject("type").get("name").getAsString());
        assertEquals(88.4, stored.get("amount").getAsDouble(), 0.001);
        // The image must be a URL under the server's files path, so the photo was uploaded and not
        // sent as a local path.
        assertTrue(stored.get("image").getAsString().startsWith(backend.baseUrl() + "files/"));

        // Delivers the form's OK to the main screen, which makes the list load again.
        shadowOf(main).receiveResult(formIntent, Activity.RESULT_OK, null);
        // The new total is 40.20 plus 88.40, that is 128.60, with four rows in all.
        waitUntil(() -> rows(list).size() == 4 && rows(list).get(0).get(0).equals("128.60"));
        // The new expense is the first row after the header, so the newest expense lists first.
        assertEquals("Hotel", rows(list).get(1).get(0));
        Screens.save(main, "expenses_list_after_create");

        RecyclerView recycler = list.requireView().findViewById(R.id.recycler_view);
        // Tapping the expense row starts the detail screen with that expense.
        recycler.getChildAt(1).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpenseDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ExpenseDetailActivity detail = start(ExpenseDetailActivity.class, detailIntent);
        assertTrue(Screens.texts(detail).contains("Night in Vitoria"));
        detail.findViewById(R.id.expense_photo_button).performClick();
        // The photo button opens a dialog, which is read through the latest shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.photo_image);
        // Picasso hands results on in batches after a short delay, so the clock has to move.
        waitUntil(() -> {
            // Looper time is moved 100 ms each round so delayed image deliveries reach the view.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable
                    && dialog.findViewById(R.id.progress_bar).getVisibility() == View.GONE;
        });
        // Pixel (5,5) of the shown image must equal the colour the test painted, so the uploaded
        // photo is the one displayed.
        assertEquals(Color.rgb(200, 40, 40), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
        Screens.save(detail, "expense_detail");
        // The dialog is drawn from its own window's decor view, as it is not part of the
        // activity's view tree.
        saveView(dialog.getWindow().getDecorView(), "expense_detail_photo");
    }

    @Test
    public void byConceptPageSumsEachConceptWithItsShareOfTheTotal() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            Calendar day = Calendar.getInstance();
            day.set(2026, Calendar.DECEMBER, 10, 11, 0, 0);
            Expense parking = new Expense(3, "Parking", "parking", "6290003");
            // A second Parking record of 4.00, stored only on the device until the worker sends
            // it.
            ExpenseRecord second = new ExpenseRecord(day.getTime(), "4.00", parking, null, null, "", null, null);
            realm.executeTransaction(r -> r.insertOrUpdate(second));
        }
        // The worker uploads the pending record, so the server and the list both hold it.
        SyncExpenseRecordsWorkerRunner.run();

        ActionsActivity main = mainOnTab(2);
        ExpensesListFragment byConcept = page(main, ExpensesListFragment.class);
        // The header is the sum of all three: 34.20 plus 6.00 plus 4.00 gives 44.20.
        waitUntil(() -> rows(byConcept).size() == 3 && rows(byConcept).get(0).get(0).equals("44.20"));
        List<List<String>> rows = rows(byConcept);
        // Mileage is 34.20 of 44.20, which is 77.375 %, shown as 77.38 %.
        assertEquals(List.of("Mileage", "34.20", "77.38 %"), rows.get(1));
        // Parking adds its two records, 6.00 plus 4.00 gives 10.00, which is 22.62 % of 44.20.
        assertEquals(List.of("Parking", "10.00", "22.62 %"), rows.get(2));
        Screens.save(main, "expenses_by_concept");
    }

    @Test
    public void narrowingTheRangeHidesWhatFallsOutsideAndKeepsTheWholeEndDay() throws Exception {
        ActionsActivity main = mainOnTab(1);
        ExpensesSummaryFragment list = page(main, ExpensesSummaryFragment.class);
        waitUntil(() -> rows(list).size() == 3);

        // The date view is clicked so the fragment knows the start is being picked; the picker's
        // result is then given directly.
        list.requireView().findViewById(R.id.start_date_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the start past the earlier expense leaves one expense, and the total becomes just
        // its 6.00.
        list.onDateSet(null, 2026, Calendar.DECEMBER, 3);
        waitUntil(() -> rows(list).size() == 2 && rows(list).get(0).get(0).equals("6.00"));
        assertEquals("Parking", rows(list).get(1).get(0));
        assertFalse(allText(list).contains("Mileage"));
        // The by-concept page shows the same range, so its rows shrink to the header and Parking.
        ExpensesListFragment byConcept = page(main, ExpensesListFragment.class);
        waitUntil(() -> rows(byConcept).size() == 2 && rows(byConcept).get(1).get(0).equals("Parking"));

        // The end picked is the day of the last expense: it stays, though it was made at 09:15.
        list.requireView().findViewById(R.id.end_date_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The end is set to the remaining expense's own day; it must still be listed, so the end
        // covers the whole day.
        list.onDateSet(null, 2026, Calendar.DECEMBER, 9);
        waitUntil(() -> rows(list).size() == 2 && rows(list).get(0).get(0).equals("6.00"));
        assertEquals("Parking", rows(list).get(1).get(0));
        Screens.save(main, "expenses_narrowed");
    }

    @Test
    public void pagesShowTheirListsAgainWhenTheirViewsAreRebuiltMidFetch() throws Exception {
        ActionsActivity main = mainOnTab(1);
        ExpensesSummaryFragment list = page(main, ExpensesSummaryFragment.class);
        ExpensesListFragment byConcept = page(main, ExpensesListFragment.class);
        waitUntil(() -> rows(list).size() == 3 && rows(byConcept).size() == 3);

        // The views go (as on a back-stack move) while the fetches just started are still out.
        PausedExecutorService fetches = new PausedExecutorService();
        // AsyncTask work is held in a paused executor so the fetches cannot finish until `runAll`.
        ShadowPausedAsyncTask.overrideExecutor(fetches);
        // Setting the range again starts fresh fetches for both pages, which are now held.
        showDecember(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        // Detaching destroys both pages' views while their fetches are still out.
        fragments.beginTransaction().detach(list).detach(byConcept).commitNow();
        // The held background work runs only now, after the views are gone.
        fetches.runAll();
        // The default executor is restored before the results are delivered, so later fetches run
        // normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Delivers the fetch results to pages that have no views.
        shadowOf(Looper.getMainLooper()).idle();

        // Re-attaching builds new views, which must show the lists again with three rows each.
        fragments.beginTransaction().attach(list).attach(byConcept).commitNow();
        waitUntil(() -> rows(list).size() == 3);
        waitUntil(() -> rows(byConcept).size() == 3);
        assertEquals("Parking", rows(list).get(1).get(0));
        assertEquals("Mileage", rows(byConcept).get(1).get(0));
    }

    @Test
    public void rowsAddedOrFilteredAfterTheSameDayIsPickedAgainMatchTheList() throws Exception {
        ActionsActivity main = mainOnTab(1);
        ExpensesSummaryFragment list = page(main, ExpensesSummaryFragment.class);
        waitUntil(() -> rows(list).size() == 3);
        RecyclerView recycler = list.requireView().findViewById(R.id.recycler_view);
        // Counts the items the adapter reports as inserted after the day is picked again.
        int[] inserted = {0};
        recycler.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        // The start day picked again: later rows (here one stored as a fetch stores it) are appended.
        list.requireView().findViewById(R.id.start_date_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same start day is picked again, which should keep the shown rows and only add later
        // ones.
        list.onDateSet(null, 2026, Calendar.DECEMBER, 1);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 10, 11, 0, 0);
        try (Realm realm = Realm.getDefaultInstance()) {
            // A Hotel record written as a fetch would store it, marked synced, dated within the
            // shown range.
            ExpenseRecord hotel = new ExpenseRecord("99", UUID.randomUUID().toString(), day.getTime(), "", null, null, null,
                    new Expense(4, "Hotel", "hotel", "6290004"), "20.00", null, 1, "1.0", true);
            realm.executeTransaction(r -> r.insertOrUpdate(hotel));
        }
        // Four rows are the header, the two seeded expenses and the new one.
        waitUntil(() -> rows(list).size() == 4);
        // More looper time is given so any further adapter updates show in the count.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Exactly one inserted item, so the list was extended by the new row and not filled again.
        assertEquals("one row added", 1, inserted[0]);

        // Filtering to concept id 3 leaves the header and the Parking row only.
        list.setConceptIds(new ArrayList<>(List.of(3)));
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("Parking", rows(list).get(1).get(0));
    }

    @Test
    public void rowsOfANewRangeKeepTheirOwnColourAndOpenTheirDetail() throws Exception {
        ActionsActivity main = mainOnTab(1);
        ExpensesSummaryFragment list = page(main, ExpensesSummaryFragment.class);
        waitUntil(() -> rows(list).size() == 3);
        // The other rounded backgrounds stay grey though the rows tinted theirs.
        Drawable fresh = ContextCompat.getDrawable(main, R.drawable.bg_rounded);
        // A fresh copy of the shared rounded background is drawn to check the rows did not tint
        // it.
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        fresh.setBounds(0, 0, 40, 40);
        fresh.draw(new Canvas(drawn));
        // Its centre must still be the placeholder grey from resources.
        assertEquals(ContextCompat.getColor(main, R.color.placeholder_grey), drawn.getPixel(20, 20));

        // Meals (24 November) is a concept the rows shown so far did not have.
        main.onDateRangeChanged(app.util.AppUtils.startOfDate(2026, Calendar.NOVEMBER, 20),
                app.util.AppUtils.endOfDate(2026, Calendar.DECEMBER, 3));
        // The new range reaches back to an earlier concept; the wait ends when the third row shows
        // it.
        waitUntil(() -> rows(list).size() == 3 && rows(list).get(2).get(0).equals("Meals"));
        RecyclerView recycler = list.requireView().findViewById(R.id.recycler_view);
        // Tapping the row of that new concept must open its detail.
        recycler.getChildAt(2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(ExpenseDetailActivity.class.getName(), detail.getComponent().getClassName());
        Screens.save(main, "expenses_new_range");

        // A tap while the rows are being redrawn is dropped.
        recycler.getAdapter().notifyDataSetChanged();
        // This tap comes after notifyDataSetChanged with no layout pass between them.
        recycler.getChildAt(2).performClick();
        // No activity may start from that tap.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void exportWritesTheListedRowsToAnXls() throws Exception {
        ActionsActivity main = mainOnTab(1);
        ExpensesSummaryFragment list = page(main, ExpensesSummaryFragment.class);
        waitUntil(() -> rows(list).size() == 3);

        File file = new File(main.getExternalFilesDir(null), "intratime_expenses_report.xls");
        // The old report is deleted so the workbook read below is the one this export writes.
        file.delete();
        // Runs the export menu item as a tap would.
        shadowOf(main).clickMenuItem(R.id.action_export);
        // The export ends by starting a viewer for the file, which is the signal that writing has
        // finished.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.ms-excel", open.getType());

        // The file is read with Apache POI as an old-format Excel workbook.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = book.getSheetAt(0);
            // The last row index is 2: one header row and the two listed expenses.
            assertEquals(2, sheet.getLastRowNum());
            List<List<String>> rows = rows(list);
            // Sheet row i is matched with list row i, as both start with a header row.
            for (int i = 1; i <= 2; i++) {
                // Column 2 holds the concept, which is the first text of the list row; column 1
                // holds a value also shown in that row.
                assertEquals(rows.get(i).get(0), sheet.getRow(i).getCell(2).getStringCellValue());
                assertTrue(rows.get(i).contains(sheet.getRow(i).getCell(1).getStringCellValue()));
            }
            // Column 3 of the first data row holds the client's name.
            assertEquals("Construcciones Ibaizabal", sheet.getRow(1).getCell(3).getStringCellValue());
        }
    }

    @Test
    public void recordLeftUnsyncedIsUploadedByTheWorker() throws Exception {
        Expense meals = new Expense(1, "Meals", "restaurant", "6290001");
        // A pending record with a comment and a local photo path, as the form stores it before it
        // is sent.
        ExpenseRecord pending = new ExpenseRecord(new java.util.Date(), "9.90", meals, null, null, "Coffee", photo().getPath(), null);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.insertOrUpdate(pending));
        }

        // The worker must report success after it has sent the pending record.
        assertEquals(ListenableWorker.Result.success(), SyncExpenseRecordsWorkerRunner.run());

        // The last expense the server stored is the one the worker sent.
        JsonObject stored = backend.store().expenses().get(backend.store().expenses().size() - 1);
        assertEquals(pending.getLocalIdValue(), stored.get("device_uid").getAsString());
        assertEquals("Coffee", stored.get("employee_comment").getAsString());
        assertTrue(stored.has("image"));
        try (Realm realm = Realm.getDefaultInstance()) {
            // The local record is found again by its local id to check what the worker wrote back.
            ExpenseRecord record = realm.where(ExpenseRecord.class).equalTo("localId", pending.getLocalIdValue()).findFirst();
            assertTrue(record.realmGet$isSync());
            // The record must now carry the server's id, which links the local and remote copies.
            assertEquals(stored.get("id").getAsString(), record.getIdValue());
        }
    }

    @Test
    public void expenseMadeOfflineStaysPendingWithItsPhotoUntilTheWorkerSendsIt() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            // A concept is stored locally so the form can offer it without the server.
            realm.executeTransaction(r -> r.insertOrUpdate(new Expense(2, "Mileage", "car", "6290002")));
        }
        // No server answers there: the phone is offline.
        ApiFactory.setBaseUrl("http://localhost:9/api/");
        // A null intent opens the form for a new expense.
        ExpenseCreateActivity form = start(ExpenseCreateActivity.class, null);
        ((EditText) form.findViewById(R.id.expense_amount_input)).setText("15");
        form.findViewById(R.id.expense_photo_button).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        form.findViewById(R.id.expense_save_button).performClick();
        waitUntil(form::isFinishing);

        ExpenseRecord pending;
        try (Realm realm = Realm.getDefaultInstance()) {
            // The saved expense is found as the one not yet synced.
            pending = realm.where(ExpenseRecord.class).equalTo("isSync", false).findFirst();
        }
        assertNotNull(pending);
        // The record keeps the photo as a path to an existing file on the device until it is sent.
        assertTrue(new File(pending.getNotesValue()).isFile());

        // The API is pointed back at the running server, so the worker can reach it.
        ApiFactory.setBaseUrl(backend.baseUrl());
        assertEquals(ListenableWorker.Result.success(), SyncExpenseRecordsWorkerRunner.run());
        JsonObject stored = backend.store().expenses().get(backend.store().expenses().size() - 1);
        assertEquals(pending.getLocalIdValue(), stored.get("device_uid").getAsString());
        assertEquals("Mileage", stored.getAsJsonObject("type").get("name").getAsString());
        assertTrue(stored.has("image"));
    }

    @Test
    public void expenseTypesWorkerStoresTheServersConcepts() throws Exception {
        // The worker fetches the concepts from the server and stores them in Realm.
        assertEquals(ListenableWorker.Result.success(), runWorker(SyncExpensesWorker.class));
        try (Realm realm = Realm.getDefaultInstance()) {
            List<String> labels = new ArrayList<>();
            // Sorting by label makes the expected list independent of the server's order.
            for (Expense e : realm.where(Expense.class).sort("label").findAll()) labels.add(e.getLabelValue());
            assertEquals(List.of("Hotel", "Meals", "Mileage", "Parking"), labels);
        }
    }

    /** Runs a worker once, as WorkManager would, and waits for its result. */
    static ListenableWorker.Result runWorker(Class<? extends ListenableWorker> type) throws Exception {
        // Random id, no input, no tags, attempt 0 and a synchronous executor; the remaining
        // services are not needed for these workers.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, new SynchronousExecutor(), null, null, null, null);
        // Every worker passed here must have a public constructor taking a Context and
        // WorkerParameters.
        ListenableWorker worker = type.getConstructor(android.content.Context.class, WorkerParameters.class)
                .newInstance(org.robolectric.RuntimeEnvironment.getApplication(), params);
        // The future completes when the worker's work ends, which may need main-looper steps.
        com.google.common.util.concurrent.ListenableFuture<ListenableWorker.Result> result = worker.startWork();
        // Waiting also idles the main looper, so work the worker posts there can run.
        waitUntil(result::isDone);
        return result.get();
    }

    /**
     * A named entry point for the expense-record worker, used where a test runs it directly.
     */
    static class SyncExpenseRecordsWorkerRunner {
        static ListenableWorker.Result run() throws Exception {
            return runWorker(SyncExpenseRecordsWorker.class);
        }
    }
}
