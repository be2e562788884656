/*
 * Robolectric tests cover the write of a Gson-parsed profile into Realm by userCopyToRealmOrUpdate
 * and the splash check UserCheckTask.checkUser. Each test starts from a Realm with no User,
 * LastUser or Schedule objects. The tests check that the stored user, its token, settings,
 * company, client projects, schedule and last-user record read back as written. They also check
 * that a second write updates the same records, and that checkUser gives 2 with a stored user and
 * 1 without one.
 */
package com.telderel.intratime.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.telderel.intratime.database.LastUser;
import com.telderel.intratime.database.Schedule;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.UserDataObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/** The stored user profile (UserSyncTask's write) as the splash screen reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCheckTaskTest {
    /**
     * Fragments reused for each switched-off setting. The clocking settings carry both an active
     * flag and a minutes value.
     */
    private static final String SETTING_OFF = "{\"value\":false}";
    private static final String CLOCKING_OFF = "{\"value\":{\"active\":{\"value\":false},\"minutes\":{\"value\":0}}}";
    /**
     * The profile has user id 7, one client (id 3) with one project, and one schedule of type
     * fixed, which the counts asserted below depend on.
     */
    private static final String USER_JSON = "{\"id\":7,\"name\":\"Ana Ruiz\",\"email\":\"ana@talleresnorte.example\","
            + "\"last_access\":\"2024-03-04T08:09:10Z\",\"plan_type\":{\"id\":2,\"name\":\"pro\"},"
            + "\"company\":{\"uid\":\"c-1\",\"name\":\"Talleres Norte\",\"plan_type\":{\"id\":2},\"timezone_id\":\"Europe/Madrid\"},"
            + "\"clients\":[{\"id\":3,\"name\":\"Acme\",\"projects\":[{\"id\":11,\"name\":\"Nave 2\"}]}],"
            + "\"schedules\":{\"1\":{\"id\":1,\"type\":\"fixed\",\"schedule_time\":[{\"start\":\"08:00\",\"end\":\"14:00\"}]}},"
            + "\"settings\":{\"use_server_time\":{\"value\":true},\"force_location\":" + SETTING_OFF
            + ",\"has_telecommuting\":" + SETTING_OFF + ",\"not_save_coordinates\":" + SETTING_OFF
            + ",\"block_vacation_request\":" + SETTING_OFF + ",\"api_comments\":" + SETTING_OFF
            + ",\"autoclose_clocking\":" + CLOCKING_OFF + ",\"block_entry_clockings\":" + CLOCKING_OFF
            + ",\"clock_in_reminder\":" + CLOCKING_OFF + ",\"clock_out_reminder\":" + CLOCKING_OFF + "}}";

    private Realm realm;

    @Before
    public void openRealm() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(21L).build());
        realm = Realm.getDefaultInstance();
        // All three tables are cleared in one transaction so the counts asserted later start from
        // zero.
        realm.executeTransaction(r -> {
            r.delete(User.class);
            r.delete(LastUser.class);
            r.delete(Schedule.class);
        });
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    /**
     * Gson maps the JSON keys onto UserDataObject's fields. A fresh Gson per call means no state
     * is shared between parses.
     */
    private UserDataObject parse(String json) {
        return new Gson().fromJson(json, UserDataObject.class);
    }

    @Test
    public void storedUserIsReadBackWithItsToken() {
        UserDataObject data = parse(USER_JSON);

        UserDataObject.userCopyToRealmOrUpdate(realm, data, "tok-123");

        // checkUser is called directly, so its result is returned here and the empty listener is
        // never needed. 2 is the value for a stored user.
        assertEquals(Integer.valueOf(2), new UserCheckTask(result -> { }).checkUser(RuntimeEnvironment.getApplication()));
        User user = realm.where(User.class).findFirst();
        assertEquals("tok-123", user.getToken());
        assertTrue(user.isLoggedIn());
        // The numeric id 7 from the JSON is stored as the string "7".
        assertEquals("7", user.getUserId());
        assertTrue(user.isUseServerTimeEnabled());
        assertNotNull(user.getCompany());
        // Client 3 has the single project listed in the JSON.
        assertEquals(1, user.findClientProjects(3).size());
        assertEquals(1, realm.where(Schedule.class).equalTo("type", "fixed").count());
        // The last-user record keeps the user's id as its username.
        assertEquals("7", realm.where(LastUser.class).findFirst().getUsername());
    }

    @Test
    public void syncingAgainUpdatesTheOneStoredUser() {
        UserDataObject.userCopyToRealmOrUpdate(realm, parse(USER_JSON), "tok-123");

        // Only the display name and the token change between the two writes.
        UserDataObject.userCopyToRealmOrUpdate(realm, parse(USER_JSON.replace("Ana Ruiz", "Ana R.")), "tok-456");

        // One row in each table means the second write updated the existing user, schedule and
        // last-user records instead of adding new ones.
        assertEquals(1, realm.where(User.class).count());
        assertEquals("tok-456", realm.where(User.class).findFirst().getToken());
        assertEquals("Ana R.", realm.where(User.class).findFirst().getDisplayName());
        assertEquals(1, realm.where(Schedule.class).count());
        assertEquals(1, realm.where(LastUser.class).count());
    }

    @Test
    public void noStoredUserAsksForLogin() {
        // With nothing stored, checkUser gives 1, the result that sends the user to login.
        assertEquals(Integer.valueOf(1), new UserCheckTask(result -> { }).checkUser(RuntimeEnvironment.getApplication()));
    }
}
