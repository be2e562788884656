/*
 * Checks a first day, a last day and a reason, stores a vacation ClockRequest in Realm, and starts
 * ClockRequestsSyncTask, closing the screen when that task reports back. The typed days are
 * widened to whole days: the first starts at 00:00:00 and the last ends at 23:59:59.
 */
package com.telderel.intratime.features.main.holidays;

import app.sync.ClockRequestsSyncTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telderel.intratime.R;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.service.SyncRequestsWorker;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Vacation request: first and last day and a reason. The request is stored unsynced and the upload
 * starts at once; when it fails, the background sync sends it later.
 */
public class HolidaysActivity extends AppCompatActivity implements ClockRequestsSyncTask.ClockRequestsListener {

    private EditText dateStartInput;
    private EditText dateEndInput;
    private EditText messageInput;
    private View progress;
    private View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holidays);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.request_form_holidays_title);

        dateStartInput = findViewById(R.id.form_date_start);
        dateEndInput = findViewById(R.id.form_date_end);
        messageInput = findViewById(R.id.form_message);
        progress = findViewById(R.id.form_progress);
        sendButton = findViewById(R.id.form_send);
        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // When the first and last day are the same, the range runs from 00:00:00 to 23:59:59 of
        // that day, so a one-day vacation passes the order check below.
        Date start = parse(dateStartInput, "00:00:00");
        Date end = parse(dateEndInput, "23:59:59");
        String message = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(message))
            messageInput.setError(getString(R.string.request_form_required));
        // Only an end day before the start day is refused; equal days are allowed.
        if (start != null && end != null && end.before(start))
            dateEndInput.setError(getString(R.string.request_form_end_before_start));
        // Every check runs before this return, so all wrong fields are marked at once.
        if (start == null || end == null || end.before(start) || TextUtils.isEmpty(message))
            return;

        // The request is saved before the upload, so it stays stored for the background sync if
        // the upload fails.
        ClockRequest request = new ClockRequest(-1, Type.VACATION.getId(), start, end, message, null, null, null, true);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(request));
        }
        // Disabling the button stops a second tap from saving the same request again while the
        // sync runs.
        sendButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        new ClockRequestsSyncTask(this).execute();
    }

    /** The day typed in the field at the given time; null (and the field marked) when empty or not a date. */
    private Date parse(EditText input, String time) {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            input.setError(getString(R.string.request_form_required));
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        // Non-lenient parsing refuses impossible values such as month 13 instead of moving them
        // into the next year. A failure marks the field it came from.
        format.setLenient(false);
        try {
            return format.parse(text + " " + time);
        } catch (ParseException e) {
            input.setError(getString(R.string.request_form_invalid));
            return null;
        }
    }

    @Override
    public void onSyncFinished(boolean syncSuccess, boolean fetchedRequests, boolean hasMoreRequests) {
        // A failed upload leaves the request stored unsynced and queues the worker to send it. The
        // screen closes either way.
        if (!syncSuccess)
            SyncRequestsWorker.enqueueNow(this);
        Toast.makeText(this, syncSuccess ? R.string.request_form_sent : R.string.request_form_saved, Toast.LENGTH_SHORT).show();
        finish();
    }
}
