/*
 * Robolectric tests of how the app handles push messages, notifications, alarm-driven reminders
 * and its sync workers, each run against a fresh local BackendServer whose store() the tests read
 * to see what the app sent. setUp starts that server on a free port, points ApiFactory at it,
 * replaces the process-wide WorkManager with one bound to this test's application and reports the
 * network as up. tearDown empties the Realm tables the tests fill and stops the server. Tests that
 * need a user call login() first, which drives the real login screen. Workers run on WorkManager's
 * own threads, so tests alternate idling the main looper with short sleeps, in await() or bounded
 * loops, until the expected work has finished.
 */
package com.telderel.intratime.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.SynchronousExecutor;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.Schedule;
import com.telderel.intratime.database.ScheduleTime;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.features.main.StartTestSupport;
import com.telderel.intratime.features.splash.SplashActivity;
import com.telderel.intratime.service.SyncActionsWorker;
import com.telderel.intratime.service.SyncDocumentsWorker;
import com.telderel.intratime.service.SyncExpenseRecordsWorker;
import com.telderel.intratime.service.SyncExpensesWorker;
import com.telderel.intratime.service.SyncLastActionWorker;
import com.telderel.intratime.service.SyncNotificationMessageReadWorker;
import com.telderel.intratime.service.SyncNotificationsWorker;
import com.telderel.intratime.service.SyncRequestsWorker;
import com.telderel.intratime.service.SyncTypesWorker;
import com.telderel.intratime.service.SyncUserProfileWorker;
import com.telderel.intratime.worker.AlarmReminderCreateWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.ui.binding.LoginFormBinding;
import app.util.AppUtils;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;
import network.ApiFactory;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import testutil.Screens;

/** Push messages, notifications and reminders, tried as the seed user of the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationJobsTest {
    /**
     * One server per test, started in setUp; tests read its store() to check which clockings, push
     * tokens and read marks the app sent.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and ApiFactory gets the resulting URL before
        // any screen or worker of the app makes a request.
        backend = BackendServer.start(0);
        ApiFactory.setBaseUrl(backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // WorkManager and its constraint trackers are process singletons: bind fresh ones to this
        // test's application (and its network).
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        Trackers.setInstance(null);
        // WorkManager.initialize throws if an instance is already set, so the two static instances
        // must be cleared first; the default Configuration keeps WorkManager's own background
        // executor, which is why tests wait for jobs with await rather than expecting them done on
        // return.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // Every test starts online; networkDown below is how offline tests leave that state.
        StartTestSupport.networkUp(app);
    }

    @After
    public void tearDown() {
        // Emptying these tables in one transaction means user() finds no User in the next test, so
        // each test that needs one logs in itself.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.delete(User.class);
                r.delete(Action.class);
                r.delete(Schedule.class);
                r.delete(ScheduleTime.class);
                r.delete(com.telderel.intratime.models.AlarmMessage.class);
                r.delete(com.telderel.intratime.models.AlarmReminder.class);
            });
        }
        // Stopping with a delay of 0 closes the server at once and frees its port.
        backend.stop();
    }

    @Test
    public void pushWithMessageShowsNotificationThatOpensTheApp() throws Exception {
        // Only title and message are set, with no sync flag, so the app is expected to show them
        // as a notification.
        push(new RemoteMessage.Builder("app").addData("title", "Talleres Norte").addData("message", "Office closed on Monday").build());

        // The test expects the app to post this notification under id 0; getNotification returns
        // null for an id with nothing posted, which the sync-push test relies on.
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("Talleres Norte", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Office closed on Monday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow gives back the Intent the PendingIntent was built from, so its target can be
        // checked without sending it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        // The opened screen is only printed and saved as a PNG through Screens; nothing about it
        // is asserted.
        Activity opened = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        System.out.println("push opens: " + Screens.texts(opened) + " " + Screens.save(opened, "notif-push-opens-app"));
    }

    @Test
    public void pushWithSyncFlagBringsTheServersLastClocking() throws Exception {
        // Logging in first gives user() a stored token for the direct request below.
        login();
        // Clocked in from elsewhere (the web panel), with the user's token.
        String token = user().getToken();
        // Action "0" with device_uid "web-0042" is sent straight to the server, bypassing the app;
        // the synced Action is later found by localId equal to that device_uid, and its type is
        // expected to be 0 like the posted action.
        post("clockings", token, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("action", "0").addFormDataPart("use_server_time", "1")
                .addFormDataPart("device_uid", "web-0042").build());

        // Title and message are set too, so the final assertion shows that the isSync flag wins
        // over showing them.
        push(new RemoteMessage.Builder("app").addData("isSync", "1").addData("title", "t").addData("message", "m").build());
        await("SyncLastActionJob-NOW");

        try (Realm realm = Realm.getDefaultInstance()) {
            // findFirst returns null when the sync stored no matching Action, which the assertion
            // then reports.
            Action last = realm.where(Action.class).equalTo("localId", "web-0042").findFirst();
            assertNotNull("the pushed sync stored the server's last clocking", last);
            assertEquals(0, last.getType());
        }
        assertNull("a sync push shows nothing", shadowOf(notifications()).getNotification(0));
    }

    @Test
    public void newPushTokenReachesTheBackend() throws Exception {
        login();

        // Simulates Firebase rotating the token; the app is expected to queue the unique work
        // "SyncFCMTokenJob", which await then waits for.
        FirebaseMessaging.getInstance().deliverNewToken(app, "fcm-token-rotated-7");
        await("SyncFCMTokenJob");

        boolean stored = false;
        // Each stored entry is searched as JSON text, so the check does not depend on which field
        // holds the token; the assertion message lists all entries on failure.
        for (JsonObject t : backend.store().pushTokens()) {
            stored |= t.toString().contains("fcm-token-rotated-7");
        }
        assertTrue(backend.store().pushTokens().toString(), stored);
    }

    @Test
    public void pushTokenJobEndsWhenTheUserLoggedOutBeforeItRan() throws Exception {
        // No login happened, so no user is stored when the job runs, and the test expects it to
        // end FAILED rather than stay queued.
        com.telderel.intratime.service.SendFCMTokenWorker.enqueue(app, "fcm-token-after-logout");
        await("SyncFCMTokenJob");
        assertEquals(WorkInfo.State.FAILED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("SyncFCMTokenJob").get().get(0).getState());
    }

    @Test
    public void seededMessageIsFetchedShownAtItsAlarmAndMarkedRead() throws Exception {
        login();

        // A data-only push with isSyncNotifications set is expected to start the immediate
        // notifications sync.
        push(new RemoteMessage.Builder("app").addData("isSyncNotifications", "1").build());
        await("SyncNotificationsJob-NOW");

        // alarmFor picks the earliest alarm aimed at that receiver; sending its PendingIntent
        // fires it at once instead of waiting for its trigger time.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AlarmMessagesReceiver.class);
        assertNotNull("the next message is armed", alarm);
        alarm.operation.send();
        // idle runs the receiver work the broadcast queued on the main looper.
        idle();

        Notification notification = shadowOf(notifications()).getNotification(0);
        // This text comes from the server's seed data.
        assertEquals("Remember to send this month's expenses before the 28th.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The read mark for message 1 is expected under this unique name; then exactly one mark,
        // for message_id 1, must reach the server.
        await("SyncNotificationMessageReadJob-NOW-1");
        assertEquals(1, backend.store().readMarks().size());
        assertEquals(1L, backend.store().readMarks().get(0).get("message_id").getAsLong());
        // After one message is shown, an alarm for the same receiver must be set again for the
        // next one.
        assertNotNull("the following message is armed next", alarmFor(AlarmMessagesReceiver.class));
    }

    @Test
    public void messagesReadWhileOfflineAreAllMarkedReadOnceOnline() throws Exception {
        login();
        // Both marks are queued after the network is reported lost, so they can only reach the
        // server after networkUp.
        networkDown();
        SyncNotificationMessageReadWorker.enqueue(app, 1L, AppUtils.formatDateTime(new Date()));
        SyncNotificationMessageReadWorker.enqueue(app, 2L, AppUtils.formatDateTime(new Date()));

        StartTestSupport.networkUp(app);
        StartTestSupport.waitFor(() -> backend.store().readMarks().size() == 2);
        // Checking for message_id 2 as well as the count of 2 rules out the first mark simply
        // arriving twice.
        assertTrue(backend.store().readMarks().toString(), backend.store().readMarks().toString().contains("\"message_id\":2"));
    }

    @Test
    public void immediateSyncsRequestedOfflineWaitForTheNetwork() throws Exception {
        networkDown();
        // Both immediate syncs are queued while offline; after settle they must still be ENQUEUED,
        // meaning neither ran without a network.
        SyncLastActionWorker.enqueueSyncNow(app);
        SyncExpensesWorker.enqueueSyncNow(app);
        StartTestSupport.settle();
        for (String job : new String[]{"SyncLastActionJob-NOW", "SyncExpensesJob-NOW"}) {
            assertEquals(job, WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork(job).get().get(0).getState());
        }

        // Reporting the network up must let both finish, which each await checks.
        StartTestSupport.networkUp(app);
        await("SyncLastActionJob-NOW");
        await("SyncExpensesJob-NOW");
    }

    @Test
    public void syncWorkersReportTheirResultWhenMemoryIsCollectedDuringTheirCall() throws Exception {
        // Logs in so the workers run with a stored user.
        login();
        List<String> lost = new ArrayList<>();
        for (Class<? extends ListenableWorker> type : List.of(SyncNotificationMessageReadWorker.class, SyncActionsWorker.class,
                SyncDocumentsWorker.class, SyncExpenseRecordsWorker.class, SyncExpensesWorker.class, SyncLastActionWorker.class,
                SyncRequestsWorker.class, SyncTypesWorker.class, SyncUserProfileWorker.class)) {
            // Each worker is built by reflection with empty input, no tags, run-attempt count 0, a
            // SynchronousExecutor as background executor and nulls for the rest, then started
            // directly instead of through WorkManager.
            WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                    new WorkerParameters.RuntimeExtras(), 0, new SynchronousExecutor(), null, null, null, null);
            // Held as WorkManager holds a running worker.
            ListenableWorker worker = type.getConstructor(Context.class, WorkerParameters.class).newInstance(app, params);
            ListenableFuture<ListenableWorker.Result> result = worker.startWork();
            // For up to 5000 ms the loop forces garbage collection and idles the main looper every
            // 25 ms until the future is done, so anything the call holds only weakly may be
            // collected mid-call.
            for (long end = System.currentTimeMillis() + 5000; !result.isDone() && System.currentTimeMillis() < end; Thread.sleep(25)) {
                System.gc();
                idle();
            }
            try {
                // A failed future, or one still not done after 1 second, throws here; either case
                // is recorded with the worker's name instead of stopping the loop.
                result.get(1, TimeUnit.SECONDS);
            } catch (Exception e) {
                lost.add(type.getSimpleName() + ": " + e);
            }
            // Keeps the worker strongly reachable until its result was read, so only what the
            // worker itself does not hold is exposed to collection.
            Reference.reachabilityFence(worker);
        }
        // Comparing against an empty list makes the failure message name every worker that lost
        // its result.
        assertEquals(List.of(), lost);
    }

    @Test
    public void serverReminderShowsSignAndCloseButtons() throws Exception {
        login();
        // The notifications sync is started directly here, without a push.
        SyncNotificationsWorker.enqueueNow(app);
        await("SyncNotificationsJob-NOW");

        // AlarmRemindersReceiver, for reminders from the server, is a different receiver from
        // AlarmReminderReceiver, which the schedule tests below use.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AlarmRemindersReceiver.class);
        assertNotNull("the next reminder is armed", alarm);
        alarm.operation.send();
        idle();

        // Reminders are found by FLAG_ONGOING_EVENT, not by notification id.
        Notification reminder = onlyOngoing();
        assertEquals(2, reminder.actions.length);
        // The second action is the close button; sending it and idling must leave no ongoing
        // notification.
        reminder.actions[1].actionIntent.send();
        idle();
        assertNull("the close button removes it", onlyOngoingOrNull());
    }

    @Test
    public void scheduleStartArmsAReminderWhoseButtonClocksIn() throws Exception {
        login();
        // Tomorrow keeps the schedule start in the future, so a reminder for it can still be
        // armed.
        Date start = scheduleTomorrow("09:00", "14:00");

        AlarmReminderCreateWorker.enqueue(app);
        await("AlarmReminderCreateWorkerJob");

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(AlarmReminderReceiver.class);
        assertNotNull("the clock-in reminder is armed", alarm);
        // The seed company reminds 10 minutes before the start.
        assertEquals(start.getTime() - 10 * 60000L, alarm.getTriggerAtMs());
        alarm.operation.send();
        idle();

        Notification reminder = onlyOngoing();
        // The first action is the clock-in button, and its saved intent must open ActionsActivity.
        Intent clockIn = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        assertEquals(ActionsActivity.class.getName(), clockIn.getComponent().getClassName());
        int clockingsBefore = backend.store().clockings().size();
        Activity main = Robolectric.buildActivity(ActionsActivity.class, clockIn).setup().get();
        // Opening the screen from that intent should post one clocking; this loop polls up to 200
        // × 25 ms, about 5 seconds, until the server's count grows.
        for (int i = 0; i < 200 && backend.store().clockings().size() == clockingsBefore; i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        System.out.println("reminder opens: " + Screens.texts(main) + " " + Screens.save(main, "notif-reminder-clock-in"));

        // The newest clocking is the last in the store's list; exactly one must have been added,
        // with action "in".
        JsonObject last = backend.store().clockings().get(backend.store().clockings().size() - 1);
        assertEquals(clockingsBefore + 1, backend.store().clockings().size());
        assertEquals("in", last.get("action").getAsString());
        assertNull("the reminder is dismissed", onlyOngoingOrNull());
    }

    @Test
    public void scheduleReminderIsNotShownOnceClockedInToday() throws Exception {
        login();
        try (Realm realm = Realm.getDefaultInstance()) {
            // A local Action of type 0 dated now is stored as today's clock-in.
            realm.executeTransaction(r -> r.insert(new Action(null, "local-1", 0, new Date(), null, null, 0, 0, 0, null, null, true, true, 0, 0, null, "1")));
        }
        // The receiver is called directly with an alarm's extras and type 0 instead of firing
        // through AlarmManager; no ongoing reminder may appear because a clock-in exists today.
        Intent fired = new Intent(app, AlarmReminderReceiver.class)
                .putExtra("triggerDate", "2026-12-14T08:50:00").putExtra("type", 0);

        new AlarmReminderReceiver().onReceive(app, fired);

        assertNull(onlyOngoingOrNull());
    }

    // ---- helpers ----

    /** Logs in through the login screen as the seed user Ana. */
    private void login() throws Exception {
        // The form is reached through LoginActivity's private binding field by reflection, then
        // submitted like a user tap.
        com.telderel.intratime.features.login.LoginActivity login =
                Robolectric.buildActivity(com.telderel.intratime.features.login.LoginActivity.class).setup().get();
        LoginFormBinding form = ReflectionHelpers.getField(login, "binding");
        form.emailInput.setText("ana@talleresnorte.example");
        form.passwordInput.setText("1234");
        form.submitButton.performClick();
        // Polls up to 200 × 25 ms, about 5 seconds, for a User to appear in Realm.
        for (int i = 0; i < 200 && user() == null; i++) {
            idle();
            Thread.sleep(25);
        }
        assertNotNull("logged in", user());
        // Returns only after the token job that logging in started has finished, so that job is
        // done before the test continues.
        await("SyncFCMTokenJob");
    }

    /**
     * Gives null when no User is stored, which login polls for.
     */
    private User user() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(User.class).findFirst();
        }
    }

    /** Gives the stored user one fixed schedule tomorrow; returns its start. */
    private Date scheduleTomorrow(String startTime, String endTime) {
        // Builds midnight tomorrow in the default time zone; that date goes into the Schedule, and
        // the same Calendar later gets the start hour and minute.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date date = day.getTime();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                User user = r.where(User.class).findFirst();
                // Existing schedules are cleared so this one is the user's only schedule.
                user.getSchedules().clear();
                RealmList<ScheduleTime> times = new RealmList<>();
                times.add(new ScheduleTime(startTime, endTime, 0, 0));
                user.getSchedules().add(r.copyToRealmOrUpdate(new Schedule(1, date, false, 0, "fixed", 1, "Office", "OF",
                        times, "#2E7D32", 18000, 0)));
            });
        }
        // startTime must be "HH:mm": "09:00" sets 9 and 0 on the calendar and returns tomorrow at
        // 09:00:00.000, while any other form throws from the split index or parseInt.
        String[] hm = startTime.split(":");
        day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        day.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return day.getTime();
    }

    private void push(RemoteMessage message) {
        // Idling after delivery runs the message handling queued on the main looper before the
        // caller's assertions.
        FirebaseMessaging.getInstance().deliverMessage(app, message);
        idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private Notification onlyOngoing() {
        // Fails the test when no ongoing notification is shown.
        Notification n = onlyOngoingOrNull();
        assertNotNull("a reminder notification is shown", n);
        return n;
    }

    private Notification onlyOngoingOrNull() {
        // Returns the first notification with FLAG_ONGOING_EVENT set, in the shadow's listing
        // order, or null if none has it.
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                return n;
            }
        }
        return null;
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // A copy is sorted by trigger time ascending so the earliest alarm for the receiver is
        // returned; alarms with no operation PendingIntent are skipped.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms());
        alarms.sort((a, b) -> Long.compare(a.getTriggerAtMs(), b.getTriggerAtMs()));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            PendingIntent operation = alarm.operation;
            if (operation != null && receiver.getName().equals(shadowOf(operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private void post(String path, String token, MultipartBody body) throws Exception {
        // Sends a request straight to the server with the user's bearer token, outside the app,
        // and fails the test on any non-2xx response.
        Request request = new Request.Builder().url(backend.baseUrl() + path)
                .header("Authorization", "Bearer " + token).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.toString(), response.isSuccessful());
        }
    }

    /** No network, told to WorkManager's network tracker. */
    private void networkDown() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is read before it is marked disconnected, so each registered callback
        // is told that this same network was lost.
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
        }
    }

    private static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the unique work has finished (it runs on WorkManager's threads). */
    private void await(String uniqueWork) throws Exception {
        // Up to 400 rounds of 25 ms, about 10 seconds of sleeping; work counts as done only if at
        // least one WorkInfo exists and every one is finished (succeeded, failed or cancelled),
        // and an empty list means nothing is queued yet, so the loop goes on.
        for (int i = 0; i < 400; i++) {
            idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get();
            boolean done = !infos.isEmpty();
            for (WorkInfo info : infos) {
                done &= info.getState().isFinished();
            }
            if (done) {
                // One more idle lets main-thread work posted by the finished job run before the
                // caller asserts.
                idle();
                return;
            }
            Thread.sleep(25);
        }
        // The error message lists the WorkInfos as they stood at timeout.
        throw new AssertionError(uniqueWork + " did not finish: " + WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get());
    }
}
