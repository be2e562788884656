/*
 * Runs the app's Retrofit call builders against an in-process backend. ApiFactory is pointed at
 * that backend before any call, and setUp logs in once to get the token the authorised calls need.
 * Most calls run synchronously through execute(), and their bodies are checked against the data
 * the backend holds. Each write is then read back through a list or fetch call to show it took
 * effect. One test uses enqueue to check that the callback arrives on the main looper.
 */
package app.api.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telderel.intratime.network.objects.new_api.AbsenceTypeDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestStoreDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestsDataObject;
import com.telderel.intratime.network.objects.new_api.ClockingRequestsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.DocumentDataObject;
import com.telderel.intratime.network.objects.new_api.ExpenseDataObject;
import com.telderel.intratime.network.objects.new_api.ExpenseTypeDataObject;
import com.telderel.intratime.network.objects.new_api.GetClockingsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.GetDocumentsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.LastClockingDataObject;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.ResponseObjectList;
import com.telderel.intratime.network.objects.new_api.UserDataObject;
import com.telderel.intratime.network.objects.new_api.params.ClockingParams;
import com.telderel.intratime.network.objects.new_api.params.CreateExpenseParams;
import com.telderel.intratime.network.objects.new_api.params.StoreClockingRequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import network.ApiFactory;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Each app.api.calls class sends real calls through ApiFactory to the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiCallsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server instance.
     */
    private BackendServer backend;
    /**
     * Login token from setUp, passed to every call that needs authorisation.
     */
    private String token;

    @Before
    public void setUp() throws IOException {
        // Port 0 is passed; the real address is always read back from baseUrl() rather than
        // assumed.
        backend = BackendServer.start(0);
        // Must be set before the first call, or requests would not reach this test's server.
        ApiFactory.setBaseUrl(backend.baseUrl());
        // If the login fails, body() is null and the next line throws NullPointerException, so
        // every test in the class errors in setUp.
        Response<LoginResponse> login = UserApi.login("ana@talleresnorte.example", "1234", "robolectric").execute();
        token = login.body().getToken();
    }

    @After
    public void tearDown() {
        // Stops the server after each test, since the next setUp starts another one.
        backend.stop();
    }

    @Test
    public void userApi_readsProfile_changesPin_andResetsOnTheMainThread() throws Exception {
        // For the settings, the test only requires that the nested
        // getValue().getActive().getValue() chain resolves to a non-null value.
        Response<ResponseObject<UserDataObject>> profile = UserApi.fetchUser(token).execute();
        UserDataObject user = profile.body().getData();
        assertEquals("Ana Garcia", user.getName());
        assertFalse(user.getClients().isEmpty());
        assertNotNull(user.getSettings().getClockInReminder().getValue().getActive().getValue());

        // The first argument is the new PIN and the second the current one. With a current PIN of
        // 0000 instead of the login PIN 1234, the call must fail.
        assertFalse(UserApi.changePin("9999", "0000", true, token).execute().isSuccessful());
        Response<ResponseObject<Object>> changed = UserApi.changePin("9999", "1234", true, token).execute();
        assertTrue(changed.isSuccessful());
        assertNotNull(changed.body().getMessage());
        // Logging in with the new PIN 9999 proves the change was stored, not just acknowledged.
        assertTrue(UserApi.login("ana@talleresnorte.example", "9999", "robolectric").execute().isSuccessful());

        // null means no callback has run yet. The loop below waits until it becomes TRUE or FALSE.
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        // On Android, Retrofit delivers enqueue callbacks through the main looper. Under
        // Robolectric, work posted there runs only when the looper is idled, so the loop below has
        // to drain it.
        UserApi.requestPin("ana@talleresnorte.example").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only a successful response handled on the main looper's thread counts as TRUE.
                onMain.set(response.isSuccessful() && Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                onMain.set(false);
            }
        });
        // Runs up to 250 rounds of 20 ms, about 5 seconds in all. Each round sleeps so the network
        // thread can finish, then idles the main looper so a posted callback can run. It exits
        // early once onMain is set.
        for (int i = 0; i < 250 && onMain.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails both when onFailure ran (FALSE) and when the wait timed out (still null).
        assertEquals(Boolean.TRUE, onMain.get());
    }

    @Test
    public void absenceTypeApi_listsTypes_andAWrongTokenGets401() throws IOException {
        Response<ResponseObjectList<AbsenceTypeDataObject>> types = AbsenceTypeApi.fetchAbsenceTypes(token).execute();
        assertEquals("Sick leave", types.body().getData().get(0).getName());

        // An unknown token must be rejected with HTTP 401, not answered with an empty list.
        assertEquals(401, AbsenceTypeApi.fetchAbsenceTypes("wrong").execute().code());
    }

    @Test
    public void clockingApi_sendsAClocking_andReadsItBack() throws IOException {
        // Uses the JVM clock in the yyyy-MM-dd HH:mm:ss form the params carry, so the clocking
        // falls inside the one-day-either-side window queried below. Locale.US keeps the digits
        // ASCII.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // The arguments are positional. The test checks only that the third, 0, comes back as the
        // action id and the fifth, 11, as the project id.
        Response<ResponseObject<ClockingDataObject>> sent = ClockingApi.sendClocking(new ClockingParams("local-1", false, 0,
                1, 11, "in", "43.26,-2.93", now, true, false, false, false, null, "1"), token).execute();
        ClockingDataObject clocking = sent.body().getData();
        assertEquals(0, clocking.getActionId());
        assertEquals(11, clocking.getProjectId());

        Response<ResponseObject<LastClockingDataObject>> last = ClockingApi.fetchLastClocking(token).execute();
        // The last clocking must be the one just sent, compared by server id.
        assertEquals(clocking.getId(), last.body().getData().getClocking().getId());

        // The window runs from one day before now to one day after now, so the new clocking lies
        // well inside it.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, -1);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_YEAR, 1);
        Response<ResponseObject<GetClockingsResponseDataObject>> page = ClockingApi.fetchClockings(from.getTime(), to.getTime(), token, 1).execute();
        GetClockingsResponseDataObject data = page.body().getData();
        // The first entry of page 1 must be the new clocking, so nothing newer may exist in the
        // window.
        assertEquals(clocking.getId(), data.getClockings().get(0).getId());
        assertEquals(1, data.getCurrentPage());
    }

    @Test
    public void clockingRequestApi_storesAttachesListsAndCancels() throws IOException {
        // The request starts three days ahead and ends two days after that, on day 5.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 3);
        // clone is needed because Calendar is mutable: adding days to the same object would move
        // start as well.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, 2);
        Response<ResponseObject<ClockingRequestStoreDataObject>> stored = ClockingRequestApi.storeRecord(
                new StoreClockingRequestParams(1, null, start.getTime(), end.getTime(), "holidays", null, null, true, "1", "local-r1"),
                token, null).execute();
        ClockingRequestsDataObject request = stored.body().getData().getClockingRequest();
        // The client-side local id must come back unchanged, so the app can match the server row
        // to its own.
        assertEquals("local-r1", request.getLocalId());

        Response<ResponseObject<ClockingRequestStoreDataObject>> attached = ClockingRequestApi.uploadRecordFile(
                (int) request.getId(), image(), token).execute();
        String url = attached.body().getData().getClockingRequest().getFile();
        // The attachment URL must be served by this backend. The URL doubles as the assertion
        // message so a failure shows it.
        assertTrue(url, url.startsWith(backend.baseUrl()));

        Calendar from = Calendar.getInstance();
        // Lists from now to the request's end, which covers the stored day-3-to-day-5 request.
        Response<ResponseObject<ClockingRequestsResponseDataObject>> list = ClockingRequestApi.listRecords(0, from.getTime(),
                end.getTime(), token, 1).execute();
        assertTrue(containsRequest(list.body().getData(), request.getId()));

        // Cancelling must remove the request from a listing over the same range, not merely
        // succeed.
        assertTrue(ClockingRequestApi.cancelRecord((int) request.getId(), token).execute().isSuccessful());
        list = ClockingRequestApi.listRecords(0, from.getTime(), end.getTime(), token, 1).execute();
        assertFalse(containsRequest(list.body().getData(), request.getId()));
    }

    @Test
    public void expenseApi_createsUpdatesListsAndDeletes() throws IOException {
        Response<ResponseObjectList<ExpenseTypeDataObject>> types = ExpenseApi.fetchExpenseTypes(token).execute();
        assertEquals("Meals", types.body().getData().get(0).getName());

        Date today = new Date();
        // Amounts are doubles, so they are compared with a 0.001 tolerance.
        Response<ResponseObject<ExpenseDataObject>> created = ExpenseApi.createExpense(new CreateExpenseParams(20.5, today, 1L,
                "lunch", null, null, null, "local-e1", "1"), token, image()).execute();
        ExpenseDataObject expense = created.body().getData();
        assertEquals(20.5, expense.getAmount(), 0.001);

        // Updates by the expense id as a string, with the same local id, a new amount of 25.0,
        // coordinates added and no new image.
        Response<ResponseObject<ExpenseDataObject>> updated = ExpenseApi.updateExpense(new CreateExpenseParams(25.0, today, 1L,
                "lunch", "43.26,-2.93", null, null, "local-e1", "1"), String.valueOf(expense.getId()), token, null).execute();
        assertEquals(25.0, updated.body().getData().getAmount(), 0.001);

        // Lists from today to today, page 0. A summary of 25.0 rather than 45.5 shows that the
        // update replaced the amount instead of adding a second expense.
        Response<ResponseObjectList<ExpenseDataObject>> list = ExpenseApi.listExpenses(today, today, token, 0).execute();
        assertEquals(expense.getId(), list.body().getData().get(0).getId());
        assertEquals(25.0, list.body().getMeta().getSummary().getAmount(), 0.001);

        assertTrue(ExpenseApi.deleteExpense(String.valueOf(expense.getId()), token).execute().isSuccessful());
        list = ExpenseApi.listExpenses(today, today, token, 0).execute();
        // After deletion the same listing must be empty.
        assertTrue(list.body().getData().isEmpty());
    }

    @Test
    public void signatureCalls_listDownloadAndSignADocument() throws IOException, java.text.ParseException {
        // A fixed one-month range that must contain the document the backend holds.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Response<ResponseObject<GetDocumentsResponseDataObject>> list = SignatureCalls.listDocuments(1, day.parse("2026-11-01"),
                day.parse("2026-11-30"), token).execute();
        DocumentDataObject document = list.body().getData().getDocuments().get(0);
        assertEquals("Payroll November 2026", document.getTitle());
        assertEquals("Payrolls", document.getFolder().getName());
        // isSigned returns an int: 0 before signing and 1 after, as the last assertion checks.
        assertEquals(0, document.isSigned());

        Response<ResponseBody> file = SignatureCalls.downloadDocument(String.valueOf(document.getId()), token).execute();
        // The downloaded body must start with %PDF, the marker a PDF file begins with.
        assertTrue(file.body().string().startsWith("%PDF"));

        okhttp3.RequestBody signature = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), image());
        assertTrue(SignatureCalls.uploadSignature(String.valueOf(document.getId()), signature, "signature.png", token).execute().isSuccessful());
        list = SignatureCalls.listDocuments(1, day.parse("2026-11-01"), day.parse("2026-11-30"), token).execute();
        assertEquals(1, list.body().getData().getDocuments().get(0).isSigned());
    }

    /**
     * Scans only the one page it is given, so a request on a later page would count as missing.
     */
    private static boolean containsRequest(ClockingRequestsResponseDataObject page, long id) {
        for (ClockingRequestsDataObject request : page.getClockingRequests()) {
            if (request.getId() == id) return true;
        }
        return false;
    }

    /**
     * Writes a few fixed bytes to a new temp file with a .png suffix. The tests only check that
     * uploads of it succeed, never its content.
     */
    private static File image() throws IOException {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }
}
