package com.telderel.intratime.features.documents.payroll;

import app.sync.DocumentSyncTask;

import app.ui.binding.CoordinatorToolbarStatusBinding;
import app.ui.binding.EditListBinding;

import app.util.AppUtils;
import app.util.Triple;
import app.util.PermissionUtils;

import common.mvp.base.activity.BaseMvpActivity;
import app.document.DocumentCallback;
import app.document.DocumentPresenter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.os.ConfigurationCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Document;
import com.telderel.intratime.database.User;
import com.telderel.intratime.network.objects.new_api.DocumentDataObject;
import com.telderel.intratime.features.main.ActionsActivity;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * An activity representing a list of payroll items.
 */
public class PayrollActivity extends BaseMvpActivity<DocumentCallback, DocumentPresenter> implements DocumentCallback, MonthPickerDialog.OnDateSetListener, DocumentAdapter.DocumentActionListener, DocumentSyncTask.DocumentListener {

    CoordinatorToolbarStatusBinding binding;
    EditListBinding contentBinding;

    private Realm realm;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Locale locale;

    private FirebaseAnalytics analytics;
    private RealmResults<Document> documents;
    private DocumentAdapter adapter;
    private MonthPickerDialog monthPickerDialog = null;

    // Used when the date button is clicked to show the month picker.
    private static final int WHICH_START_DATE_BUTTON = 0;
    private static final int WHICH_END_DATE_BUTTON = 1;

    private int selectedMonth; // The currently selected month.
    private int selectedYear; // The currently selected year.
    // The date button the month picker is opened for.
    private int pickerMode;

    private String documentId;
    private String documentName;
    private String mimeType;
    private boolean downloadOnly;

    private final View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int buttonId = v.getId();
            if (buttonId == contentBinding.startDateButton.getId()) {
                pickerMode = WHICH_START_DATE_BUTTON;
                showMonthPicker(startCalendar.getTime(), null, null);

            } else if (buttonId == contentBinding.endDateButton.getId()) {
                pickerMode = WHICH_END_DATE_BUTTON;
                showMonthPicker(endCalendar.getTime(), startCalendar.getTime(), null);

            }
        }
    };

    /**
     * From Android 10 (Q) the array is empty, so hasPermissions is expected to pass without asking
     * and the download goes straight to the presenter.
     */
    final String[] storagePermissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? new String[]{} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code 100 only downloads the document, 101 downloads and opens it.
     */
    private boolean downloadWithPermission(final int requestCode) {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            // Remembered so onUriReady can choose between a snackbar and opening the
            // file; the permission callback sets it again from the request code.
            downloadOnly = requestCode == 100;
            presenter.downloadDocument(this, documentId, documentName, downloadOnly);
            return true;
        } else {
            // Permission has not been granted. Request it directly.
            ActivityCompat.requestPermissions(this, storagePermissions, requestCode);
            // The download resumes in onRequestPermissionsResult only if every requested
            // permission is granted; on denial nothing happens.
            return false;
        }
    }

    private void redirectToActions() {
        openActionsActivity();
    }

    //**********************************************************************************************
    // Date and Month Picker
    //**********************************************************************************************

    /**
     * Computes the date range for a given date, taking in account the bounding
     * Dates
     *
     * @param date the target Date
     * @param min  the lower bound
     * @param max  the upper bound
     * @return the month bounds, the year bounds and the clamped date in milliseconds
     */
    private Triple<Point, Point, Long> computeDateRange(Date date, Date min, Date max) {
        // Lower bound.
        final Calendar minCalendar = Calendar.getInstance();
        if (min != null) {
            minCalendar.setTime(min);
        } else {
            // With no lower bound, the picker reaches back to January five years before the
            // current year, e.g. January 2019 when the year is 2024.
            minCalendar.add(Calendar.YEAR, -5);
            minCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        }

        // Upper bound.
        final Calendar maxCalendar = Calendar.getInstance();
        if (max != null) {
            maxCalendar.setTime(max);
        }
        // A max earlier than min collapses the range to the single min date, so the picker never
        // gets an inverted range.
        if (maxCalendar.before(minCalendar)) {
            maxCalendar.setTime(minCalendar.getTime());
        }

        // Check that the date is between the limits.
        if (date.before(minCalendar.getTime())) {
            date = minCalendar.getTime();
        } else if (date.after(maxCalendar.getTime())) {
            date = maxCalendar.getTime();
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        final int minYear = minCalendar.get(Calendar.YEAR);
        final int maxYear = maxCalendar.get(Calendar.YEAR);
        // Month bounds narrow only in the boundary years; any year strictly between minYear and
        // maxYear allows January through December (0 to 11).
        int maxMonth = 11;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int minMonth = 0;
        if (year == minYear) {
            minMonth = minCalendar.get(Calendar.MONTH);
        }
        if (year == maxYear) {
            maxMonth = maxCalendar.get(Calendar.MONTH);
        }

        // Months are 0-based Calendar values, packed as Point(minMonth, maxMonth) and
        // Point(minYear, maxYear), with the clamped date in milliseconds.
        return new Triple<>(new Point(minMonth, maxMonth), new Point(minYear, maxYear), date.getTime());
    }

    /**
     * Enables/Disables the positive button when the date selected is out
     * of the bounds
     *
     * @param date The new selected date
     * @param min  the lower bound
     * @param max  the upper bound
     */
    private void updateDialogButtons(Calendar date, Calendar min, Calendar max) {
        if (monthPickerDialog != null) {
            if (min != null) {
                // When both bounds are given, the max check runs second and overwrites the min
                // result; every caller here passes max as null.
                monthPickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!date.before(min));
            }
            if (max != null) {
                monthPickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!date.after(max));
            }
        }
    }

    /**
     * Initializes the default date range.
     */
    private void initDates() {
        startCalendar = AppUtils.startOfCurrentMonth();
        endCalendar = AppUtils.endOfCurrentMonth();
        showDateRange(startCalendar, endCalendar);
    }

    private void loadDocuments() {
        // Only payroll documents with a period inside the selected range, newest first; the same
        // type code is passed to DocumentSyncTask. The previous range's listener goes with it.
        if (documents != null)
            documents.removeAllChangeListeners();
        documents = realm.where(Document.class).equalTo("type", DocumentDataObject.PAYROLLS).between("period", startCalendar.getTime(), endCalendar.getTime()).sort("period", Sort.DESCENDING).findAll();
        // The adapter is created once and then swapped to each new result set, so setAdapter runs
        // only on the first load.
        if (adapter == null) {
            adapter = new DocumentAdapter(this, documents, this);
            contentBinding.recyclerView.setAdapter(adapter);
            contentBinding.recyclerView.setHasFixedSize(true);
        } else {
            adapter.updateData(documents);
        }
        if (!documents.isEmpty()) {
            showList();
        } else {
            showEmptyState();
        }
        // The listener keeps the empty state and list in step with later Realm changes to this
        // result set; it is removed on the next load or in onDestroy.
        documents.addChangeListener(results -> {
            if (results.isEmpty()) {
                showEmptyState();
            } else {
                showList();
                adapter.updateData(results);
            }
        });
    }

    private void showDateRange(Calendar start, Calendar end) {
        contentBinding.startDateButton.setText(AppUtils.formatMonth(start, locale));
        contentBinding.endDateButton.setText(AppUtils.formatMonth(end, locale));
    }

    private void showEmptyState() {
        contentBinding.loadingView.setVisibility(View.GONE);
        contentBinding.recyclerView.setVisibility(View.GONE);
        contentBinding.emptyView.setVisibility(View.VISIBLE);
    }

    private void showErrorSnackbar() {
        if (findViewById(R.id.coordinator) != null) {
            Snackbar
                    .make(findViewById(R.id.coordinator), R.string.error_working_message, Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    private void showList() {
        contentBinding.loadingView.setVisibility(View.GONE);
        contentBinding.emptyView.setVisibility(View.GONE);
        contentBinding.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the dialog that lets the user select a month within the given bounds,
     * highlighting the month of the given date.
     */
    private void showMonthPicker(Date date, Date min, Date max) {

        // computeDateRange clamps the date, so the selection seeded below always falls inside the
        // bounds passed to the picker.
        Triple<Point, Point, Long> range = computeDateRange(date, min, max);
        int minYear = range.getSecond().x;
        int maxYear = range.getSecond().y;
        int minMonth = range.getFirst().x;
        int maxMonth = range.getFirst().y;

        // Lower bound.
        final Calendar minCalendar = Calendar.getInstance();
        // With min null, minCalendar starts from today and takes only its month and year from the
        // computed range; only the month and year feed the bounds below.
        if (min != null) {
            minCalendar.setTime(min);
        }
        minCalendar.set(Calendar.MONTH, minMonth);
        minCalendar.set(Calendar.YEAR, minYear);

        // Upper bound.
        final Calendar maxCalendar = Calendar.getInstance();
        if (max != null) {
            maxCalendar.setTime(max);
        }
        maxCalendar.set(Calendar.MONTH, maxMonth);
        maxCalendar.set(Calendar.YEAR, maxYear);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(range.getThird());
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);

        // The end picker gets the current start as its lower bound; the start picker has no lower
        // bound except the five-year default.
        monthPickerDialog = new MonthPickerDialog.Builder(this, this, selectedYear, selectedMonth).setMonthAndYearRange(minMonth, maxMonth, minYear, maxYear).setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {

            @Override
            public void onMonthChanged(int month) {
                selectedMonth = month;
                Calendar calendar;
                if (pickerMode == WHICH_START_DATE_BUTTON) {
                    calendar = AppUtils.startOfMonth(selectedYear, selectedMonth);
                } else {
                    calendar = AppUtils.endOfMonth(selectedYear, selectedMonth);
                }
                // Only the end picker is bounded, by startCalendar; the positive button is turned
                // off when the chosen end month ends before the start.
                updateDialogButtons(calendar, pickerMode == WHICH_START_DATE_BUTTON ? null : startCalendar, null);
            }

        }).setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {

            @Override
            public void onYearChanged(int year) {
                selectedYear = year;
                Calendar calendar;
                if (pickerMode == WHICH_START_DATE_BUTTON) {
                    calendar = AppUtils.startOfMonth(selectedYear, selectedMonth);
                } else {
                    calendar = AppUtils.endOfMonth(selectedYear, selectedMonth);
                }
                // A new year can change which months are allowed, e.g. the year equal to the start
                // year allows only months from the start month on, so the month bounds are
                // recomputed and the dialog is refreshed.
                Triple<Point, Point, Long> range = computeDateRange(calendar.getTime(), pickerMode == WHICH_START_DATE_BUTTON ? null : startCalendar.getTime(), null);
                monthPickerDialog.setMinMonth(range.getFirst().x);
                monthPickerDialog.setMaxMonth(range.getFirst().y);
                monthPickerDialog.refresh();
                updateDialogButtons(calendar, pickerMode == WHICH_START_DATE_BUTTON ? null : startCalendar, null);
            }
        }).build();
        monthPickerDialog.show();
    }

    private void showLoading() {
        contentBinding.loadingView.setVisibility(View.VISIBLE);
        contentBinding.emptyView.setVisibility(View.GONE);
        contentBinding.recyclerView.setVisibility(View.GONE);
    }

    private void openActionsActivity() {
        Intent intent = new Intent(this, ActionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void fetchDocuments() {
        showLoading();
        new DocumentSyncTask(this, DocumentDataObject.PAYROLLS, startCalendar.getTime(), endCalendar.getTime()).execute();
    }

    @Override
    public DocumentPresenter createPresenter() {
        return new DocumentPresenter();
    }

    /**
     * Called when a date has been selected from the month picker.
     *
     * @param month The month that was set (0-11) for compatibility
     *              with {@link Calendar}.
     * @param year  The year that was set.
     */
    @Override
    public void onDateSet(int month, int year) {
        // Only the year and month are kept; startOfMonth and endOfMonth supply the rest. The day
        // is set to the 1st first, so today's 29th-31st cannot roll a shorter month into the next.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);

        // Store the selected date and update the UI.
        if (pickerMode == WHICH_START_DATE_BUTTON) {
            startCalendar = AppUtils.startOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            // If the new start is later than the end, the end moves to the month after the start,
            // e.g. a start of March 2024 gives an end in April 2024.
            if (startCalendar.after(endCalendar)) {
                // Push the end after the start.
                endCalendar = AppUtils.endOfMonth(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1);
            }
        } else {
            endCalendar = AppUtils.endOfMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            // The end picker's lower bound and disabled button normally stop this; it remains as a
            // guard so the query range is never inverted.
            if (startCalendar.after(endCalendar)) {
                // Push the end after the start.
                endCalendar = AppUtils.endOfMonth(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1);
            }
        }

        showDateRange(startCalendar, endCalendar);

        // A new range is synced from the server; the local list reloads in onSyncFinished.
        fetchDocuments();
    }

    @Override
    public void onSyncFinished(boolean success) {
        Log.d("PayrollActivity", "documentsListener: " + success);
        // Reloading runs whether or not the sync succeeded, so local data is shown either way; the
        // one-second delay posts the reload on the UI thread, skipped once onDestroy closed the Realm.
        contentBinding.getRoot().postDelayed(() -> {
            if (!isDestroyed())
                loadDocuments();
        }, 1000);
    }

    @Override
    public void openDocument(String id, String code, String label) {
        this.documentId = id;
        this.documentName = code;
        // An empty label falls back to a MIME type guessed from the document code.
        this.mimeType = Util.isEmptyString(label) ? AppUtils.getMimeType(code) : label;
        downloadWithPermission(101);
    }

    @Override
    public void downloadDocument(String id, String code, String label) {
        this.documentId = id;
        this.documentName = code;
        this.mimeType = Util.isEmptyString(label) ? AppUtils.getMimeType(code) : label;
        downloadWithPermission(100);
    }

    public void openFile(Uri contentUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The viewer is given read access to the content URI; if no app can handle the type, the
        // failure is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(contentUri, mimeType);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("PayrollActivity", "showFile: " + e.getMessage());
        }
    }

    public void showOpenSnackbar(Uri contentUri) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), R.string.file_downloaded_message, Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.action_open_file, view -> openFile(contentUri));
        snackbar.show();
    }

    @Override
    public void onUriReady(Uri contentUri) {
        if (contentUri == null) {
            showErrorSnackbar();
        } else if (downloadOnly) {
            showOpenSnackbar(contentUri);
        } else {
            openFile(contentUri);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the layout.
        binding = CoordinatorToolbarStatusBinding.inflate(getLayoutInflater());
        contentBinding = binding.statusPanel;

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        realm = Realm.getDefaultInstance();
        // Get the user.
        User user = realm.where(User.class).findFirst();

        // If there is no user logged in, redirect to the actions activity.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            redirectToActions();
            return;
        }

        setContentView(binding.getRoot());
        contentBinding.startDateButton.setOnClickListener(dateClickListener);
        contentBinding.endDateButton.setOnClickListener(dateClickListener);

        // The first configured locale is used for month labels on the date buttons.
        locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);

        // Set the toolbar.
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Initialize the selected dates.
        initDates();

        // Then get the data.
        fetchDocuments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (documents != null)
            documents.removeAllChangeListeners();
        if (realm != null)
            realm.close();
    }

    /**
     * Dismisses the month picker.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (monthPickerDialog != null) {
            // Dropping the dialog on pause keeps the picker callbacks from touching a dialog that
            // is no longer on screen.
            monthPickerDialog.dismiss();
            monthPickerDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's codes 100 (download only) and 101 (download and open) are handled;
        // the ids stored earlier are reused.
        if ((requestCode == 100 || requestCode == 101) && PermissionUtils.allGranted(grantResults)) {
            downloadOnly = requestCode == 100;
            // Permissions granted, download the file.
            presenter.downloadDocument(this, documentId, documentName, downloadOnly);
        }
    }
}
