/*
 * Uses a real Realm at schema version 21 under Robolectric and empties Action before each test.
 * One test follows a clocking through upload: the unsynced queue sorted newest first, then a
 * detached copy of the oldest, marked synced with a server id and written back over its row by
 * local key. The other checks that a date-range query includes both of its bounds.
 */
package com.telderel.intratime.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

/** Local clockings waiting for upload, queried and updated the way ActionSyncTask and the feed do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionQueueTest {
    /**
     * Default instance, opened before and closed after each test.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(21L).build());
        realm = Realm.getDefaultInstance();
        // Clears rows left in the default file by earlier tests so counts start from zero.
        realm.executeTransaction(r -> r.delete(Action.class));
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    private static Action clocking(int type, long time) {
        Action action = new Action(type, null, null, null, "", 0);
        // The date is set after construction so the tests control ordering: 1,000,000 ms sorts
        // before 2,000,000 ms.
        action.setDate(new Date(time));
        return action;
    }

    @Test
    public void syncedClockingLeavesTheQueueAndKeepsItsRow() {
        Action clockIn = clocking(0, 1_000_000L);
        Action clockOut = clocking(1, 2_000_000L);
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(clockIn);
            r.copyToRealmOrUpdate(clockOut);
        });
        // Unsynced and newest first, so clockOut (2,000,000 ms) is at index 0 and clockIn is last.
        // The results are live and follow later writes.
        RealmResults<Action> queue = realm.where(Action.class).equalTo("isSync", false).sort("createDate", Sort.DESCENDING).findAll();
        assertEquals(clockOut.getLocalIdText(), queue.get(0).getLocalIdText());

        // ActionSyncTask, once the server took the oldest: a detached copy, marked and stored back.
        Action sent = realm.copyFromRealm(queue.get(queue.size() - 1));
        // The copy is detached, so its setters change nothing stored until copyToRealmOrUpdate
        // writes it back, matched on its localId key.
        realm.executeTransaction(r -> {
            assertTrue(r.where(Action.class).equalTo("id", "42").findAll().isEmpty());
            sent.setSynced(true);
            sent.setId("42");
            r.copyToRealmOrUpdate(sent);
        });

        // The live queue shrank from 2 to 1 because the row now has isSync true. The table still
        // holds both rows, so the write replaced in place rather than inserting.
        assertEquals(1, queue.size());
        assertEquals(1, realm.where(Action.class).equalTo("isSync", false).count());
        assertEquals(2, realm.where(Action.class).count());
        assertEquals("42", realm.where(Action.class).equalTo("localId", clockIn.getLocalIdText()).findFirst().getId());
    }

    @Test
    public void feedRangeIncludesBothEnds() {
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(clocking(0, 1_000_000L));
            r.copyToRealmOrUpdate(clocking(1, 2_000_000L));
            r.copyToRealmOrUpdate(clocking(0, 3_000_000L));
        });

        // between is inclusive, so the rows at exactly 1,000,000 and 2,000,000 ms count while the
        // one at 3,000,000 does not, giving 2.
        assertEquals(2, realm.where(Action.class).between("createDate", new Date(1_000_000L), new Date(2_000_000L)).count());
    }
}
