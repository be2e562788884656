package app.api.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telderel.intratime.network.objects.new_api.AbsenceTypeDataObject;
import com.telderel.intratime.network.objects.new_api.DocumentDataObject;
import com.telderel.intratime.network.objects.new_api.GetDocumentsResponseDataObject;
import com.telderel.intratime.network.objects.new_api.LoginResponse;
import com.telderel.intratime.network.objects.new_api.ResponseObject;
import com.telderel.intratime.network.objects.new_api.ResponseObjectList;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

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

    private BackendServer backend;
    private String token;

    @Before
    public void setUp() throws IOException {
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        Response<LoginResponse> login = UserApi.login("ana@talleresnorte.example", "1234", "robolectric").execute();
        token = login.body().getToken();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void userApi_readsProfile_changesPin_andResetsOnTheMainThread() throws Exception {
        Response<ResponseObject<UserDataObject>> profile = UserApi.fetchCompanyClients(token).execute();
        UserDataObject user = profile.body().getData();
        assertEquals("Ana Garcia", user.getName());
        assertFalse(user.getClients().isEmpty());
        assertNotNull(user.getSettings().getClockInReminder().getValue().getActive().getValue());

        assertFalse(UserApi.fetchActivity("9999", "0000", true, token).execute().isSuccessful());
        Response<ResponseObject<Object>> changed = UserApi.fetchActivity("9999", "1234", true, token).execute();
        assertTrue(changed.isSuccessful());
        assertNotNull(changed.body().getMessage());
        assertTrue(UserApi.login("ana@talleresnorte.example", "9999", "robolectric").execute().isSuccessful());

        AtomicReference<Boolean> onMain = new AtomicReference<>();
        UserApi.requestPin("ana@talleresnorte.example").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                onMain.set(response.isSuccessful() && Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                onMain.set(false);
            }
        });
        for (int i = 0; i < 250 && onMain.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, onMain.get());
    }

    @Test
    public void absenceTypeApi_listsTypes_andAWrongTokenGets401() throws IOException {
        Response<ResponseObjectList<AbsenceTypeDataObject>> types = AbsenceTypeApi.fetchSession(token).execute();
        assertEquals("Sick leave", types.body().getData().get(0).getName());

        assertEquals(401, AbsenceTypeApi.fetchSession("wrong").execute().code());
    }

    @Test
    public void signatureCalls_listDownloadAndSignADocument() throws IOException, java.text.ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Response<ResponseObject<GetDocumentsResponseDataObject>> list = SignatureCalls.listFolders(1, day.parse("2026-11-01"),
                day.parse("2026-11-30"), token).execute();
        DocumentDataObject document = list.body().getData().getDocuments().get(0);
        assertEquals("Payroll November 2026", document.getTitle());
        assertEquals("Payrolls", document.getFolder().getName());
        assertEquals(0, document.isSigned());

        Response<ResponseBody> file = SignatureCalls.fetchSignature(String.valueOf(document.getId()), token).execute();
        assertTrue(file.body().string().startsWith("%PDF"));

        okhttp3.RequestBody signature = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), image());
        assertTrue(SignatureCalls.uploadSignature(String.valueOf(document.getId()), signature, "signature.png", token).execute().isSuccessful());
        list = SignatureCalls.listFolders(1, day.parse("2026-11-01"), day.parse("2026-11-30"), token).execute();
        assertEquals(1, list.body().getData().getDocuments().get(0).isSigned());
    }

    private static File image() throws IOException {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }
}
