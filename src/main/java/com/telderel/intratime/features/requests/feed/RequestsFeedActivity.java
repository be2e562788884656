/*
 * Lists clock requests from the local Realm database, newest first, filtered by a status code
 * saved in AppPreferences, and fetches more from the server in pages of 25 as the list scrolls.
 * ClockRequestsSyncTask fetches a page and reports to onSyncFinished, which reapplies the saved
 * filter through onStatusSelected; a Realm change listener on the live query then fills the
 * adapter or shows the empty view. While started, the activity tracks the device location and
 * passes the latest fix to the screens opened from its menu, prompting for the location permission
 * when needed. Without a stored user holding a token it opens ActionsActivity and finishes.
 */
package com.telderel.intratime.features.requests.feed;

import common.mvp.base.activity.BaseMvpActivity;

import app.sync.ClockRequestsSyncTask;

import app.ui.binding.CoordinatorToolbarProgressBinding;
import app.ui.binding.ProgressPanelBinding;
import dialog.UserStatusDialogFragment;
import prefs.AppPreferences;
import app.util.AppUtils;
import app.util.BottomSpacingDecoration;
import app.util.PermissionUtils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telderel.intratime.R;
import com.telderel.intratime.app.IntratimeAPP;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Company;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.main.ActionsActivity;
import com.telderel.intratime.features.main.absences.AbsencesActivity;
import com.telderel.intratime.features.main.holidays.HolidaysActivity;
import com.telderel.intratime.features.main.signing.SigningActivity;
import com.telderel.intratime.features.requests.detail.RequestDetailActivity;
import com.telderel.intratime.service.SyncRequestsWorker;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class RequestsFeedActivity extends BaseMvpActivity<Object, RequestsFeedPresenter> implements RequestsAdapter.RequestClickListener, ClockRequestsSyncTask.ClockRequestsListener, UserStatusDialogFragment.StatusListener {

    private static final int LOCATION_PERMISSION_REQUEST = 0;
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    private CoordinatorToolbarProgressBinding binding;
    private ProgressPanelBinding views;

    private Realm realm;

    private RequestsAdapter adapter;
    private RealmResults<ClockRequest> results;
    /**
     * One listener instance is moved to each new results object; it switches between the list and
     * the empty view.
     */
    RealmChangeListener<RealmResults<ClockRequest>> changeListener;

    private User user;

    private Company company;

    /**
     * Latest accepted fix, written from the location callback under locationLock; null until the
     * first fix arrives.
     */
    private Location lastLocation;
    private final Object locationLock = new Object();
    private boolean locationListening = false;
    private FirebaseAnalytics analytics;

    /**
     * The fetch started by the last loadPage call, or null.
     */
    private ClockRequestsSyncTask feedTask;
    /**
     * Set from the last sync result; false stops scroll-driven loads but not forced ones.
     */
    private boolean hasMore = true;
    /**
     * Last page requested, 0 before any load; onSyncFinished checks for 1 to scroll back to the
     * top.
     */
    private int page = 0;
    private final Object pageLock = new Object();

    /**
     * The permission is requested, or updates started when already granted, if the fine location
     * permission is missing, or if the presenter says this user requires location while the app is
     * not in the foreground.
     */
    private void checkLocationPrompt() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || presenter.requiresLocation(user) && !((IntratimeAPP) getApplication()).isInForeground()) {
            requestLocationPermission();
        }

        // Remind about the location permission at most once every 30 days
        long last = AppPreferences.getLastLocationPromptTime(getApplicationContext());
        // Whole days are counted by truncation, so a prompt 29 days and 23 hours ago gives 29 and
        // no dialog, while 30 days gives 30 and shows it; showing it stores the current time,
        // restarting the count.
        long now = Calendar.getInstance().getTimeInMillis();
        long difference = now - last;
        if (!presenter.requiresLocation(user)
                && !((IntratimeAPP) getApplication()).isInForeground()
                && !PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && TimeUnit.MILLISECONDS.toDays(difference) >= 30) {
            AppPreferences.setLastLocationPromptTime(getApplicationContext(), Calendar.getInstance().getTimeInMillis());
            showLocationDialog();
        }
    }

    /**
     * When the permission is not held yet, the answer arrives in onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        if (PermissionUtils.hasPermissions(this, locationPermissions))
            startLocationUpdates();
        else
            ActivityCompat.requestPermissions(this, locationPermissions, LOCATION_PERMISSION_REQUEST);
    }

    private void returnToActions() {
        openActions();
    }

    private void loadPage(boolean force) {
        if (hasMore || force) {
            // Pages hold 25 items and are numbered from 1; a forced load, such as a refresh or a
            // filter change, starts again from the first page.
            int newPage = force ? 1 : (adapter.getData() == null ? 0 : adapter.getData().size()) / 25 + 1;
            // The same page is not requested twice during scrolling. A forced load always refetches.
            if (page != newPage || force) {
                // Example: with 50 rows in the adapter, 50 / 25 + 1 gives page 3; with 60 rows
                // integer division still gives 3, so further scrolling does not request page 3
                // again while page is 3.
                page = newPage;

                // Any earlier fetch is cancelled, with force as the cancel argument, and dropped
                // before the new one starts.
                cancelFeedTask(force);

                views.progressBar.setVisibility(View.VISIBLE);
                feedTask = new ClockRequestsSyncTask(this);
                // The saved status filter and the page number are the task's arguments.
                feedTask.execute(AppPreferences.getRequestStatus(this), page);
            }
        }
    }

    /**
     * locationListening keeps repeated onStart calls from registering twice; onStop clears it
     * through stopLocationUpdates.
     */
    private void startLocationUpdates() {
        if (!locationListening) {
            SmartLocation.with(this)
                    .location()
                    .config(LocationParams.NAVIGATION)
                    .continuous()
                    .start(location -> {
                        synchronized (locationLock) {
                            if (location == null)
                                return;

                            // Fixes older than the stored one or within 50 metres of it are
                            // dropped, so lastLocation only moves to newer fixes at least 50 m
                            // away.
                            if (lastLocation != null) {
                                if (lastLocation.getTime() > location.getTime())
                                    return;

                                if (location.distanceTo(lastLocation) < 50f)
                                    return;
                            }

                            lastLocation = location;
                        }
                    });

            locationListening = true;
        }
    }

    private void saveLastPromptTime() {
        AppPreferences.setLastLocationPromptTime(getApplicationContext(), Calendar.getInstance().getTimeInMillis());
    }

    /**
     * The first call builds the adapter and scroll listener; later calls give the adapter the
     * current results. Both then start a new unfiltered async query, newest first, carrying the
     * shared listener; onResume applies the saved filter right after through onStatusSelected.
     */
    private void setupList() {
        if (adapter == null) {
            adapter = new RequestsAdapter(null, this);
            views.recyclerView.setAdapter(adapter);
            views.recyclerView.setHasFixedSize(true);
            views.recyclerView.addItemDecoration(new BottomSpacingDecoration(4));
            views.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        final int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                        final int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                        // Loads the next page when scrolling down, away from the top, with more
                        // than 5 items, once the last visible row is among the final five.
                        // Example: 25 items and last visible index 20 gives 20 >= 20, so
                        // loadPage(false) runs.
                        if (dy > 0
                                && firstVisiblePos > 0
                                && adapter.getItemCount() - 5 > 0
                                && lastVisiblePos >= adapter.getItemCount() - 5) {
                            // Scroll callbacks call loadPage while holding pageLock.
                            synchronized (pageLock) {
                                loadPage(false);
                            }
                        }
                    }
                }
            });
        } else {
            adapter.updateData(results);
        }

        results = realm
                .where(ClockRequest.class)
                .sort("created_at", Sort.DESCENDING)
                .findAllAsync();
        results.addChangeListener(changeListener);
    }

    private void showEmptyState() {
        views.recyclerView.setVisibility(View.GONE);
        views.emptyView.setVisibility(View.VISIBLE);
    }

    private void showList() {
        views.emptyView.setVisibility(View.GONE);
        views.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Built on the UI thread; the positive button opens the app's system settings page.
     */
    private void showLocationDialog() {
        runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(RequestsFeedActivity.this).create();
            dialog.setTitle(getString(R.string.request_location_permission_title));
            dialog.setMessage(getString(R.string.request_location_permission_message));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.request_permission_button), (dialogInterface, which) -> {
                try {
                    AppUtils.openAppSettings(getApplicationContext());
                    dialogInterface.dismiss();
                } catch (Exception ignore) {
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.request_permission_not_button), (dialogInterface, which) -> {
                try {
                    dialogInterface.dismiss();
                } catch (Exception ignore) {
                }
            });
            dialog.show();
        });
    }

    /**
     * The holidays entry is removed for users whose isBlockVacationRequest is true. Each entry
     * opens its screen with CLEAR_TOP and the latest fix, which may be null.
     */
    private void showMenu() {
        PopupMenu popupMenu = new PopupMenu(RequestsFeedActivity.this, views.moreButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_more, popupMenu.getMenu());
        if (user.isBlockVacationRequest())
            popupMenu.getMenu().removeItem(R.id.menu_holidays);

        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_signing) {
                Intent intent = new Intent(this, SigningActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("LOCATION", lastLocation);
                startActivity(intent);
            } else if (itemId == R.id.menu_holidays) {
                Intent intent = new Intent(this, HolidaysActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("LOCATION", lastLocation);
                startActivity(intent);
            } else if (itemId == R.id.menu_absences) {
                Intent intent = new Intent(this, AbsencesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("LOCATION", lastLocation);
                startActivity(intent);
            }
            return true;
        });

        popupMenu.show();
    }

    private void showUserStatusDialog() {
        UserStatusDialogFragment.newInstance().show(getSupportFragmentManager(), "UserStatusDialogFragment");
    }

    /**
     * Clears the task so ActionsActivity becomes the only screen, and finish ends this one.
     */
    private void openActions() {
        Intent intent = new Intent(this, ActionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void cancelFeedTask(boolean cancel) {
        if (feedTask != null) {
            feedTask.cancel(cancel);
            feedTask = null;
        }
    }

    private void stopLocationUpdates() {
        if (locationListening) {
            SmartLocation.with(this)
                    .location()
                    .stop();
            locationListening = false;
        }
    }

    /**
     * The shown label is mapped back to a stored code; any other text, such as the all label,
     * stores 0, which means no filter. The query is rebuilt from the stored code, and a forced
     * reload from page 1 follows only when the code changed.
     */
    @Override
    public void onStatusSelected(String status) {
        // Read before the new choice is stored so the change can be detected below.
        Integer previousStatus = AppPreferences.getRequestStatus(this);

        views.statusText.setText(status);

        if (status.equals(getString(R.string.pending))) {
            AppPreferences.setRequestStatus(this, AppUtils.STATUS_PENDING);
        } else if (status.equals(getString(R.string.approved))) {
            AppPreferences.setRequestStatus(this, AppUtils.STATUS_APPROVED);
        } else if (status.equals(getString(R.string.rejected))) {
            AppPreferences.setRequestStatus(this, AppUtils.STATUS_REJECTED);
        } else {
            AppPreferences.setRequestStatus(this, 0);
        }

        Log.d("RequestsFeedActivity", "onStatusSelected: " + status + " " + AppPreferences.getRequestStatus(this));

        RealmQuery<ClockRequest> query = realm.where(ClockRequest.class);
        Integer newStatus = AppPreferences.getRequestStatus(this);
        if (newStatus == 0) {
            query.sort("created_at", Sort.DESCENDING);
        } else {
            query.equalTo("status", newStatus)
                    .sort("created_at", Sort.DESCENDING);
        }

        // The previous results object is unsubscribed before the new one gets the listener.
        results.removeAllChangeListeners();
        results = query.findAllAsync();
        results.addChangeListener(changeListener);
        adapter.updateData(results);

        // Example: going from all (0) to pending with hasMore false fetches nothing, while going
        // from pending to approved always reloads from page 1.
        if (!newStatus.equals(previousStatus)) {
            if (previousStatus != 0 || hasMore)
                loadPage(true);
        }
    }

    /**
     * The server request id goes under "request_id", the key RequestDetailActivity reads.
     */
    @Override
    public void onRequestClick(ClockRequest request) {
        Intent intent = new Intent(RequestsFeedActivity.this, RequestDetailActivity.class);
        intent.putExtra("request_id", request.getRequestId());
        startActivity(intent);
    }

    @Override
    public RequestsFeedPresenter createPresenter() {
        return new RequestsFeedPresenter();
    }

    /**
     * The content view is set only when a user with a token exists; otherwise returnToActions
     * leaves at once. Offline, the local list is shown without a server fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CoordinatorToolbarProgressBinding.inflate(getLayoutInflater());
        views = binding.progressPanel;

        analytics = FirebaseAnalytics.getInstance(this);

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showEmptyState();

        realm = Realm.getDefaultInstance();

        user = realm.where(User.class).findFirst();
        company = realm.where(Company.class).findFirst();

        feedTask = null;

        if (user == null || TextUtils.isEmpty(user.getToken())) {
            returnToActions();
        } else {
            setContentView(binding.getRoot());

            views.statusText.setOnClickListener(v -> showUserStatusDialog());

            views.moreButton.setOnClickListener(v -> showMenu());

            views.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
            views.swipeRefresh.setOnRefreshListener(() -> loadPage(true));

            setSupportActionBar(binding.toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            changeListener = new RealmChangeListener<RealmResults<ClockRequest>>() {
                @Override
                public void onChange(RealmResults<ClockRequest> requests) {
                    // Results that are no longer valid are ignored; empty results show the empty
                    // view without changing the adapter.
                    if (requests.isValid()) {
                        if (requests.isEmpty()) {
                            showEmptyState();
                        } else {
                            adapter.updateData(requests);
                            showList();
                        }
                    }
                }
            };

            setupList();

            if (!AppUtils.isNetworkAvailable(this))
                return;

            loadPage(true);
        }
    }

    /**
     * Listeners are removed before closing the Realm that backs results.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (results != null)
            results.removeAllChangeListeners();

        if (realm != null)
            realm.close();

        if (binding != null)
            binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denial stores the prompt time, which restarts the 30-day wait in checkLocationPrompt.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (PermissionUtils.allGranted(grantResults))
                startLocationUpdates();
            else
                saveLastPromptTime();
        }
    }

    /**
     * Reapplies the saved filter each time the screen returns by passing the matching label to
     * onStatusSelected, which also sets the label text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (AppPreferences.getRequestStatus(this)) {
            case AppUtils.STATUS_PENDING:
                onStatusSelected(getString(R.string.pending));
                break;
            case AppUtils.STATUS_APPROVED:
                onStatusSelected(getString(R.string.approved));
                break;
            case AppUtils.STATUS_REJECTED:
                onStatusSelected(getString(R.string.rejected));
                break;
            default:
                onStatusSelected(getString(R.string.request_status_all));
                break;
        }
    }

    /**
     * Location prompting and updates start with the screen; onStop ends the updates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkLocationPrompt();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocationUpdates();
    }

    /**
     * hasMore is kept for the next scroll, and a result with digest false enqueues
     * SyncRequestsWorker at once. Because the saved status is unchanged, the onStatusSelected call
     * below only rebuilds the query and starts no further fetch.
     */
    @Override
    public void onSyncFinished(boolean digest, boolean complete, boolean hasMore) {
        this.hasMore = hasMore;

        views.progressBar.setVisibility(View.GONE);

        if (!digest)
            SyncRequestsWorker.enqueueNow(this);

        views.swipeRefresh.setRefreshing(false);

        switch (AppPreferences.getRequestStatus(this)) {
            case AppUtils.STATUS_PENDING:
                onStatusSelected(getString(R.string.pending));
                break;
            case AppUtils.STATUS_APPROVED:
                onStatusSelected(getString(R.string.approved));
                break;
            case AppUtils.STATUS_REJECTED:
                onStatusSelected(getString(R.string.rejected));
                break;
            default:
                onStatusSelected(getString(R.string.request_status_all));
                break;
        }

        // After page 1 arrives, the list scrolls back to the top, posted so it runs after the
        // pending layout; this is skipped once the activity is finishing or destroyed.
        if (page == 1) {
            if (!isFinishing() && !isDestroyed()) {
                views.recyclerView.post(() -> {
                    if (views.recyclerView.getLayoutManager() != null)
                        views.recyclerView.getLayoutManager().smoothScrollToPosition(views.recyclerView, null, 0);
                });
            }
        }
    }
}
