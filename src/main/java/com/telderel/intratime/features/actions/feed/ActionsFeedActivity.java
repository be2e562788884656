/*
 * Shows the clocking Actions recorded in a chosen date range, reading them live from Realm while
 * ClockingsFetchTask is started with the range and a page number to load more. Two date fields
 * open pickers that move the range start or end; each change rebuilds the Realm query in loadFeed
 * and forces a fresh fetch. A footer shows the total time taken from the first ActionSearch row.
 * The toolbar exports the range with ExportExcelTask and starts a manual sync that runs three
 * tasks in parallel; their callbacks meet in onSyncComplete, which stops the spinner and reports
 * any failure.
 */
package com.telderel.intratime.features.actions.feed;

import app.sync.ActionSyncTask;
import app.sync.ClockRequestsSyncTask;
import app.sync.ClockingsFetchTask;
import app.sync.ExpenseRecordsSyncTask;

import app.ui.binding.CoordinatorToolbarSecondaryBinding;
import app.ui.binding.ListScreenBinding;

import app.util.AppUtils;

import reports.ExportExcelTask;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Action;
import com.telderel.intratime.database.ActionSearch;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.actions.feed.ActionsFeedAdapter.ActionsFeedAdapterListener;
import com.telderel.intratime.features.actions.feed.map.ActionMapActivity;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.service.SyncActionsWorker;
import com.telderel.intratime.service.SyncExpenseRecordsWorker;
import com.telderel.intratime.service.SyncRequestsWorker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the listener for every task and dialog it starts, so each callback writes straight into
 * this activity's fields.
 */
public class ActionsFeedActivity extends AppCompatActivity implements
        ActionsFeedAdapterListener,
        ClockingsFetchTask.ClockingsListener,
        DatePickerDialog.OnDateSetListener,
        ExportExcelTask.ExportListener,
        ActionSyncTask.SyncListener,
        ClockRequestsSyncTask.ClockRequestsListener,
        ExpenseRecordsSyncTask.ExpenseRecordsListener {

    private Realm realm;

    /**
     * Both result sets are replaced on each loadFeed call; their listeners are removed before
     * replacement and in onDestroy so stale queries stop updating views.
     */
    private RealmResults<ActionSearch> searchResults;
    private RealmResults<Action> actionsResults;


    private ActionsFeedAdapter adapter;
    private CoordinatorToolbarSecondaryBinding binding;
    private ListScreenBinding layout;

    private FirebaseAnalytics analytics;

    private ClockingsFetchTask loadTask;

    private Locale locale;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * 0 means the last picker opened edits the start date, 1 the end date; onDateSet reads it to
     * decide which calendar to replace.
     */
    private int pickerTarget;

    private RotateAnimation spinAnimation;
    private MenuItem refreshItem;

    private boolean actionsSynced;
    private boolean requestsSynced;
    private boolean expensesSynced;
    private ActionSyncTask actionsSyncTask;
    private ClockRequestsSyncTask requestsSyncTask;
    private ExpenseRecordsSyncTask expensesSyncTask;


    /**
     * hasMore is taken from the last fetch callback; pageCount is the last requested page and is 0
     * before any request.
     */
    private boolean hasMore = true;
    private int pageCount = 0;

    /**
     * Serialises loadActions calls made from the scroll listener and from onDateSet.
     */
    private final Object feedLock = new Object();
    private final View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int id = v.getId();

            // The start picker allows dates from one year ago up to the current end date, or up to
            // today when there is no end date.
            if (id == layout.filterField.getId()) {
                pickerTarget = 0;
                final DatePickerDialog startPicker = DatePickerDialog.newInstance(
                        ActionsFeedActivity.this,
                        startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH)
                );
                // Capping the start at the end date keeps the range ordered, start before or on
                // end.
                if (endCalendar != null) {
                    startPicker.setMaxDate(endCalendar);
                } else {
                    startPicker.setMaxDate(Calendar.getInstance());
                }

                final Calendar yearAgo = Calendar.getInstance();
                yearAgo.add(Calendar.YEAR, -1);

                // The start date can go back one year at most
                startPicker.setMinDate(yearAgo);


                startPicker.dismissOnPause(true);
                startPicker.setAccentColor(ContextCompat.getColor(ActionsFeedActivity.this, R.color.color_primary));
                startPicker.show(getSupportFragmentManager(), "Datepickerdialog");

            } else if (id == layout.searchField.getId()) {
                pickerTarget = 1;

                final DatePickerDialog endPicker = DatePickerDialog.newInstance(
                        ActionsFeedActivity.this,
                        endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)
                );
                // The end picker cannot go before the current start; with no start it falls back
                // to one year ago, matching the start picker's lower bound.
                if (startCalendar != null) {
                    endPicker.setMinDate(startCalendar);
                } else {
                    final Calendar yearAgo = Calendar.getInstance();
                    yearAgo.add(Calendar.YEAR, -1);
                    endPicker.setMinDate(yearAgo);
                }

                // The end date never goes past today.
                endPicker.setMaxDate(Calendar.getInstance());
                endPicker.dismissOnPause(true);
                endPicker.setAccentColor(ContextCompat.getColor(ActionsFeedActivity.this, R.color.color_primary));
                endPicker.show(getSupportFragmentManager(), "Datepickerdialog");
            }

        }
    };

    private void returnToActions() {
        startActionsActivity();
    }

    /**
     * Derives the page number from how many items the adapter holds, 25 per page: 0 items gives
     * page 1, 25 gives page 2 and 49 still gives page 2. A non-forced call fetches only when that
     * page differs from the last requested one and the last response reported more data, so
     * repeated scroll events do not refetch the same page.
     */
    private void loadActions(final boolean forceUpdate) {
        // Returns without fetching whenever AppUtils.isInTimeSlot() is true, even for a forced
        // update.
        if (AppUtils.isInTimeSlot()) return;
        if (!hasMore && !forceUpdate) return;

        final int currentCount = adapter.getData() == null ? 0 : adapter.getData().size();
        final int page = currentCount / 25 + 1;

        if (pageCount != page || forceUpdate) {

            pageCount = page;

            // A forced reload may interrupt a running fetch; otherwise the previous task is
            // cancelled without interrupting it.
            cancelLoadTask(forceUpdate);

            layout.progressBar.setVisibility(View.VISIBLE);

            loadTask = new ClockingsFetchTask(this);
            // The task receives the formatted range start, range end and the page number as
            // strings, in that order.
            loadTask.execute(AppUtils.formatDateTime(startCalendar.getTime()), AppUtils.formatDateTime(endCalendar.getTime()), String.valueOf(pageCount));
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, dropping leading zero units but keeping
     * inner ones: 3725 gives "1h 2m 5s ", 3600 gives "1h 0m 0s ", 65 gives "1m 5s " and 0 gives an
     * empty string. Every non-empty result ends with a space.
     */
    private String formatDuration(final long secs) {
        final int hours = (int) (secs / 3600);
        final long secondsLeft = secs - hours * 3600L;
        final int minutes = (int) (secondsLeft / 60);
        final int seconds = (int) (secondsLeft - minutes * 60L);

        final StringBuilder f = new StringBuilder();

        if (hours > 0) f.append(hours).append("h ");
        if (hours > 0 || minutes > 0) f.append(minutes).append("m ");
        if (hours > 0 || minutes > 0 || seconds > 0) f.append(seconds).append("s ");

        return f.toString();
    }

    private boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private boolean isStorageReadOnly() {
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }


    /**
     * Export runs only when external storage is mounted writable; otherwise the menu action does
     * nothing. getExternalFilesDir(null) is the app-specific directory on that storage.
     */
    private void exportActions() {
        if (isStorageMounted()) {
            if (!isStorageReadOnly()) {

                final File rootAppDirectory = getExternalFilesDir(null);

                new ExportExcelTask(ActionsFeedActivity.this, this, locale, rootAppDirectory, startCalendar, endCalendar).execute();
            }
        }
    }


    /**
     * Falls back to today's range when the bundle is missing either key or a stored value cannot
     * be cast to Calendar, then refreshes both date labels.
     */
    private void restoreDateRange(final Bundle savedInstanceState) {

        if (savedInstanceState == null || !savedInstanceState.containsKey("startCalendar") || !savedInstanceState.containsKey("endCalendar")) {
            startCalendar = AppUtils.startOfToday();
            endCalendar = AppUtils.endOfToday();
        } else {
            try {
                startCalendar = (Calendar) savedInstanceState.getSerializable("startCalendar");
                endCalendar = (Calendar) savedInstanceState.getSerializable("endCalendar");
            } catch (final Exception ignore) {
                startCalendar = AppUtils.startOfToday();
                endCalendar = AppUtils.endOfToday();
            }
        }

        updateDateLabels(startCalendar, endCalendar);
    }

    /**
     * Acts on the sync menu item: it is disabled and dimmed to alpha 150 of 255 when no Action,
     * ClockRequest or ExpenseRecord has isSync false, and enabled at full alpha otherwise.
     * refreshItem must already be set by onPrepareOptionsMenu.
     */
    private void updateExportMenu() {
        if (!isFinishing()) {

            final long actionsSyncCount = realm.where(Action.class).equalTo("isSync", false).count();
            final long requestsSyncCount = realm.where(ClockRequest.class).equalTo("isSync", false).count();
            final long expensesSyncCount = realm.where(ExpenseRecord.class).equalTo("isSync", false).count();

            if (actionsSyncCount <= 0 && requestsSyncCount <= 0 && expensesSyncCount <= 0) {
                refreshItem.setEnabled(false);


                final Drawable icon = refreshItem.getIcon();
                Objects.requireNonNull(icon).setAlpha(150);
            } else {
                refreshItem.setEnabled(true);

                final Drawable icon = refreshItem.getIcon();
                Objects.requireNonNull(icon).setAlpha(255);
            }
        }
    }

    /**
     * Resets paging, then rebuilds the async query for Actions whose createDate lies in the range,
     * newest first. The first call creates the adapter and the scroll listener; later calls pass
     * the new results to the existing adapter so the listener is not added twice.
     */
    private void loadFeed() {

        hasMore = true;
        pageCount = 0;


        // Retrieve the actions from the database, ordered by creation date
        // We initialize the adapter if it doesn't exist. Otherwise we update it.
        // Initialize the adapter for the recycler view
        if (actionsResults != null) {
            // Listeners are removed before the field is reassigned, since the old results would
            // otherwise keep firing into the views.
            actionsResults.removeAllChangeListeners();
        }
        actionsResults = realm.where(Action.class)
                .between("createDate", startCalendar.getTime(), endCalendar.getTime())
                .sort("createDate", Sort.DESCENDING)
                .findAllAsync();
        if (adapter == null) {
            adapter = new ActionsFeedAdapter(this, actionsResults, this);
            layout.recyclerView.setAdapter(adapter);
            layout.recyclerView.setHasFixedSize(true);
            layout.recyclerView.setItemAnimator(null);

            layout.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (recyclerView.getLayoutManager() != null) {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                        // Example: with 30 items, a downward scroll that shows index 25 or later
                        // requests the next page. Lists of 5 or fewer items, and scrolls while the
                        // first item is still visible, never trigger it.
                        if (dy > 0 && firstVisibleItemPosition > 0 && (adapter.getItemCount() - 5) > 0 && lastVisibleItemPosition >= (adapter.getItemCount() - 5)) {
                            synchronized (feedLock) {
                                loadActions(false);
                            }
                        }
                    }


                }
            });
        } else {
            adapter.updateData(actionsResults);
        }


        // Add a change listener to the results
        actionsResults.addChangeListener(actionSearches -> {
            // Runs once the async query first loads and again on every change, switching between
            // the list and the empty label.
            if (!actionsResults.isValid() || actionsResults.isEmpty()) {
                showEmptyState();
            } else {
                showFeedList();
            }
        });


        // Add change listener for realm results
        if (searchResults != null) {
            searchResults.removeAllChangeListeners();
        }
        // Only the first ActionSearch row is read; its total seconds feed the footer text.
        searchResults = realm.where(ActionSearch.class).limit(1).findAllAsync();
        searchResults.addChangeListener(actionSearches -> {
            if (!actionSearches.isValid() || actionSearches.isEmpty()) {

                // Clear the footer text
                layout.footerText.setText("");

            } else {
                // Show the info layout

                // Get the results
                final ActionSearch searchResult = actionSearches.get(0);
                Objects.requireNonNull(searchResult);

                // Format the time string
                final String timeString = formatDuration(searchResult.getTotalSeconds());
                final String finalString = String.format(getString(R.string.actions_footer_info), timeString);


                // Build a spannable for styling the textview
                final int startStyleIndex = Math.max(finalString.indexOf(timeString), 0);
                final int endStyleIndex = finalString.length();
                final SpannableString finalText = new SpannableString(finalString);
                finalText.setSpan(new RelativeSizeSpan(1.375f), startStyleIndex, endStyleIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                finalText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(), R.color.color_primary_light)), startStyleIndex, endStyleIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Show that text on the footer layout
                layout.footerText.setText(finalText);
            }
        });


    }

    /**
     * The parameters shadow the fields of the same name; callers pass the fields themselves.
     */
    private void updateDateLabels(final Calendar startCalendar, final Calendar endCalendar) {
        layout.filterField.setText(AppUtils.formatDayMonthYear(startCalendar, locale));
        layout.searchField.setText(AppUtils.formatDayMonthYear(endCalendar, locale));
    }

    private void showEmptyState() {
        layout.recyclerView.setVisibility(View.GONE);
        layout.labelText.setVisibility(View.VISIBLE);
        layout.footerText.setVisibility(View.GONE);
    }

    private void showFeedList() {
        layout.labelText.setVisibility(View.GONE);
        layout.recyclerView.setVisibility(View.VISIBLE);
        layout.footerText.setVisibility(View.VISIBLE);
    }

    /**
     * runOnUiThread puts dialog creation on the main thread, so callers need not already be on it.
     */
    private void showInfoDialog() {
        runOnUiThread(() -> {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getString(R.string.label_actions_feed_no_internet_title));
            dialog.setMessage(getString(R.string.label_actions_feed_no_internet_subtitle));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), (dialogInterface, which) -> {
                try {
                    dialogInterface.dismiss();
                } catch (final Exception ignored) {
                }
            });


            dialog.show();
        });
    }

    /**
     * Each of the three task callbacks clears its own field before calling this, so the body runs
     * only after the last one finishes. The spinner is stopped before updateExportMenu so the
     * final enabled state reflects whether unsynced records remain. Any failed result shows the
     * offline snackbar.
     */
    private void onSyncComplete() {
        synchronized (syncLock) {
            if (actionsSyncTask == null && requestsSyncTask == null && expensesSyncTask == null) {

                stopSyncAnimation();

                updateExportMenu();

                final boolean isSynced = actionsSynced && requestsSynced && expensesSynced;

                if (!isFinishing() && !isSynced) {
                    Snackbar.make(binding.container, R.string.snackbar_error_offline_sync, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The new-task and clear-task flags make ActionsActivity the root of a fresh task, and finish
     * removes this screen.
     */
    private void startActionsActivity() {
        final Intent intent = new Intent(this, ActionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    private final Object syncLock = new Object();

    /**
     * Only actionsSyncTask is checked to see whether a sync is running. The result flags are reset
     * before the tasks start so each callback writes a fresh value. The three workers are enqueued
     * in addition to the in-activity tasks.
     */
    private void startSync() {
        if (actionsSyncTask != null) return;


        startSyncAnimation();

        SyncActionsWorker.enqueueSyncNow(ActionsFeedActivity.this);
        SyncExpenseRecordsWorker.enqueueSyncNow(ActionsFeedActivity.this);
        SyncRequestsWorker.enqueueNow(ActionsFeedActivity.this);


        actionsSynced = false;
        requestsSynced = false;
        expensesSynced = false;

        actionsSyncTask = new ActionSyncTask(this);
        actionsSyncTask.execute();

        // Execute the clock synchronization
        requestsSyncTask = new ClockRequestsSyncTask(this);
        requestsSyncTask.execute();

        expensesSyncTask = new ExpenseRecordsSyncTask(this);
        expensesSyncTask.execute();
    }

    /**
     * Looked up lazily because the menu view exists only once the toolbar has laid out the menu;
     * while it is null no spin starts and refreshItem is left unchanged.
     */
    private ActionMenuItemView syncMenuView;

    private void startSyncAnimation() {
        if (!isFinishing()) {
            if (syncMenuView == null) {
                syncMenuView = findViewById(R.id.action_sync);
            }

            if (syncMenuView != null) {
                syncMenuView.startAnimation(spinAnimation);
                refreshItem.setEnabled(false);
            }
        }
    }


    /**
     * Clearing the field after cancelling lets the next loadActions create a new task.
     */
    private void cancelLoadTask(final boolean mayInterruptIfRunning) {
        if (loadTask != null) {
            loadTask.cancel(mayInterruptIfRunning);
            loadTask = null;
        }
    }


    /**
     * Nulling each field keeps the startSync guard and the onSyncComplete check consistent after
     * cancellation.
     */
    private void cancelAllTasks() {
        if (actionsSyncTask != null) {
            actionsSyncTask.cancel(true);
            actionsSyncTask = null;
        }

        if (requestsSyncTask != null) {
            requestsSyncTask.cancel(true);
            requestsSyncTask = null;
        }

        if (expensesSyncTask != null) {
            expensesSyncTask.cancel(true);
            expensesSyncTask = null;
        }

        stopSyncAnimation();
    }


    private void stopSyncAnimation() {
        if (!isFinishing()) {
            if (syncMenuView != null) {
                syncMenuView.clearAnimation();
                refreshItem.setEnabled(true);
            }
        }
    }


    /**
     * A result that needs logout counts as a failed sync even when success is true.
     */
    @Override
    public void onSyncFinished(final boolean success, final boolean needsLogout) {
        actionsSyncTask = null;

        actionsSynced = success && !needsLogout;

        onSyncComplete();
    }

    /**
     * Blocks the map only when the action is found and both coordinates are exactly 0. An unknown
     * localId or a closed Realm still opens the map screen.
     */
    @Override
    public void openActionMap(final String localId) {
        if (realm != null && !realm.isClosed()) {
            final Action action = realm.where(Action.class)
                    .equalTo("localId", localId)
                    .findFirst();

            if (action != null && action.getLatitude() == 0 && action.getLongitude() == 0) {
                Snackbar.make(binding.container, R.string.location_map_action_undetected, Snackbar.LENGTH_LONG).show();
                return;
            }


        }

        final Intent intent = new Intent(this, ActionMapActivity.class);
        intent.putExtra("ACTION_ID", localId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens the file through the FileProvider authority with read permission granted. If no app
     * handles the Excel MIME type, it shows a snackbar and offers an email chooser with the file
     * attached. An empty path shows the rendering error instead.
     */
    @Override
    public void openExcelFile(final String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            final Uri path = FileProvider.getUriForFile(this, "com.telderel.intratime.provider", new File(filePath));


            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);


            intent.setDataAndType(path, "application/vnd.ms-excel");
            try {
                startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                Snackbar.make(binding.container, R.string.snackbar_export_excel_no_xls_app, Snackbar.LENGTH_LONG).show();


                final Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_report_email_object));
                email.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_report_email_text));
                email.putExtra(Intent.EXTRA_STREAM, path);
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getString(R.string.app_report_email_title)));
            }
        } else {
            Snackbar.make(binding.container, R.string.snackbar_export_excel_error_rendering, Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Stores whether the server reported more pages for loadActions. After the first page the list
     * scrolls to the top; the scroll is posted so it runs after pending layout.
     */
    @Override
    public void onClockingsFetched(final boolean success, final boolean hasMore) {
        this.hasMore = hasMore;

        layout.progressBar.setVisibility(View.GONE);

        if (pageCount == 1 && !isFinishing() && !isDestroyed()) {
            layout.recyclerView.post(() -> {
                if (layout.recyclerView.getLayoutManager() != null) {
                    layout.recyclerView.getLayoutManager().smoothScrollToPosition(layout.recyclerView, null, 0);
                }
            });
        }
    }


    @Override
    public void onExpenseRecordsSynced(final boolean success) {
        expensesSyncTask = null;

        expensesSynced = success;

        onSyncComplete();
    }

    /**
     * Replaces only the edited end of the range, rebuilds the query and forces a fetch that
     * ignores hasMore and the page check.
     */
    @Override
    public void onDateSet(final DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth) {


        if (pickerTarget == 0) {
            startCalendar = AppUtils.startOfDate(year, monthOfYear, dayOfMonth);
        } else {
            endCalendar = AppUtils.endOfDate(year, monthOfYear, dayOfMonth);
        }

        updateDateLabels(startCalendar, endCalendar);

        loadFeed();

        synchronized (feedLock) {
            loadActions(true);
        }

    }

    /**
     * A missing user or empty token sends the user to ActionsActivity before setContentView, so
     * the rest of setup is skipped.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CoordinatorToolbarSecondaryBinding.inflate(getLayoutInflater());
        layout = binding.secondaryPanel;
        loadTask = null;

        analytics = FirebaseAnalytics.getInstance(this);


        // Realm getInstance
        realm = Realm.getDefaultInstance();


        // Retrieve the user info
        final User user = realm.where(User.class).findFirst();
        // If the user is not valid, we close this activity
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            returnToActions();
            return;
        }


        setContentView(binding.getRoot());


        // Turning off state saving stops the framework restoring old field text over the labels
        // set from the restored calendars.
        layout.filterField.setSaveEnabled(false);
        layout.searchField.setSaveEnabled(false);

        layout.filterField.setOnClickListener(dateClickListener);
        layout.searchField.setOnClickListener(dateClickListener);

        // Get the devices locale
        locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);

        // Initialize toolbar
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The range must be set before loadFeed and loadActions, which both read the two
        // calendars.
        restoreDateRange(savedInstanceState);

        // Display the feed
        loadFeed();

        // Start the update process
        if (!AppUtils.isNetworkAvailable(this)) {

            // If the phone is offline, show a dialog about synchronizing the feed
            showInfoDialog();

        } else {

            // If the phone is online, fetch the latest feed
            loadActions(true);
        }

        // Prepare the rotation used on the sync menu item
        spinAnimation = new RotateAnimation(
                360,
                0,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        spinAnimation.setDuration(1000); // One full turn per second
        spinAnimation.setInterpolator(new LinearInterpolator());
        // The rotation runs from 360 to 0 degrees, counterclockwise around the item's centre, and
        // repeats until stopSyncAnimation clears it.
        spinAnimation.setRepeatCount(Animation.INFINITE);


    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actions_feed, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached first, then tasks are cancelled and listeners removed; Realm is
        // closed last because the results and the adapter read from it.
        layout.recyclerView.setAdapter(null);

        cancelAllTasks();

        cancelLoadTask(true);

        if (searchResults != null) {
            searchResults.removeAllChangeListeners();
        }

        if (actionsResults != null) {
            actionsResults.removeAllChangeListeners();
        }

        super.onDestroy();

        if (realm != null) {
            realm.close();
        }
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_export) {
            exportActions();
            return true;
        } else if (id == R.id.action_sync) {
            startSync();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // refreshItem is assigned here each time the menu is prepared, before updateExportMenu
        // uses it.
        refreshItem = menu.findItem(R.id.action_sync);
        updateExportMenu();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back by restoreDateRange after recreation; Calendar is Serializable.
        outState.putSerializable("startCalendar", startCalendar);
        outState.putSerializable("endCalendar", endCalendar);
    }

    /**
     * Called by ClockRequestsSyncTask; only success is used, and the request-paging arguments are
     * ignored here.
     */
    @Override
    public void onSyncFinished(final boolean success, final boolean fetchedRequests, final boolean hasMoreRequests) {
        requestsSyncTask = null;

        requestsSynced = success;

        onSyncComplete();
    }

}
