/*
 * Collects a clocking correction: an action from a fixed string array, an optional client project,
 * a date and time, and a reason. It then stores the correction in Realm as an attendance
 * ClockRequest and starts ClockRequestsSyncTask. The project spinner and projectIds are filled
 * together in onCreate and read together in send, offset by one because of the leading "none"
 * entry. onSyncFinished closes the screen and queues the background worker when the upload failed.
 */
package com.telderel.intratime.features.main.signing;

import app.sync.ClockRequestsSyncTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.telderel.intratime.R;
import com.telderel.intratime.database.Client;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Project;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.service.SyncRequestsWorker;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Clocking correction: the missing or wrong clocking (in, out, pause, return), its date and time,
 * optionally the client and project, and a reason. The request is stored unsynced and the upload
 * starts at once; when it fails, the background sync sends it later.
 */
public class SigningActivity extends AppCompatActivity implements ClockRequestsSyncTask.ClockRequestsListener {

    private Spinner actionSpinner;
    private Spinner projectSpinner;
    private EditText dateInput;
    private EditText timeInput;
    private EditText messageInput;
    private View progress;
    private View sendButton;

    /** {clientId, projectId} of each project choice after the first ("none"). */
    private final List<int[]> projectIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.request_form_signing_title);

        actionSpinner = findViewById(R.id.form_action);
        projectSpinner = findViewById(R.id.form_project);
        dateInput = findViewById(R.id.form_date_start);
        timeInput = findViewById(R.id.form_time_start);
        messageInput = findViewById(R.id.form_message);
        progress = findViewById(R.id.form_progress);
        sendButton = findViewById(R.id.form_send);

        // The selected position in this list is passed to ClockRequest as its first argument, so
        // reordering request_actions changes the value that is stored.
        actionSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.request_actions)));

        List<String> projects = new ArrayList<>();
        // Position 0 means no project and has no entry in projectIds, which is why send subtracts
        // one.
        projects.add(getString(R.string.request_form_no_project));
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Client client : realm.where(Client.class).findAll()) {
                // Clients without a project list add no choices, which keeps the two lists
                // aligned.
                if (client.getProjects() == null)
                    continue;
                for (Project project : client.getProjects()) {
                    projects.add(client.getName() + " - " + project.getNameValue());
                    // Each choice keeps the client's server id next to the project id, because the
                    // request takes both.
                    projectIds.add(new int[]{client.getServerId(), project.getIdValue()});
                }
            }
        }
        projectSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, projects));

        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // date stays null when either field is empty or the text does not parse, and the return
        // below checks exactly that.
        Date date = null;
        String day = dateInput.getText().toString().trim();
        String time = timeInput.getText().toString().trim();
        String message = messageInput.getText().toString().trim();
        // Every field is checked before returning, so all wrong ones are marked at once.
        if (TextUtils.isEmpty(day))
            dateInput.setError(getString(R.string.request_form_required));
        if (TextUtils.isEmpty(time))
            timeInput.setError(getString(R.string.request_form_required));
        if (TextUtils.isEmpty(message))
            messageInput.setError(getString(R.string.request_form_required));
        if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(time)) {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            // Parsing is non-lenient, so values such as 24:60 fail instead of rolling over. The
            // failure is marked on the date field.
            format.setLenient(false);
            try {
                date = format.parse(day + " " + time);
            } catch (ParseException e) {
                dateInput.setError(getString(R.string.request_form_invalid));
            }
        }
        if (date == null || TextUtils.isEmpty(message))
            return;

        int choice = projectSpinner.getSelectedItemPosition();
        // For example, the third spinner entry (position 2) reads projectIds.get(1), while
        // position 0 leaves both ids null.
        Integer clientId = choice > 0 ? projectIds.get(choice - 1)[0] : null;
        Integer projectId = choice > 0 ? projectIds.get(choice - 1)[1] : null;
        // A correction is a single moment, so the end is null and no photo is attached.
        ClockRequest request = new ClockRequest(actionSpinner.getSelectedItemPosition(), Type.ATTENDANCE.getId(),
                date, null, message, clientId, projectId, null, false);
        try (Realm realm = Realm.getDefaultInstance()) {
            // The request is saved before the upload starts, so the background sync can still send
            // it after a failure.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(request));
        }
        // Disabling the button keeps a second tap from saving a duplicate while the sync runs.
        sendButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        new ClockRequestsSyncTask(this).execute();
    }

    @Override
    public void onSyncFinished(boolean syncSuccess, boolean fetchedRequests, boolean hasMoreRequests) {
        // On failure the stored request is handed to the worker. The toast says sent or saved, and
        // the screen closes in both cases.
        if (!syncSuccess)
            SyncRequestsWorker.enqueueNow(this);
        Toast.makeText(this, syncSuccess ? R.string.request_form_sent : R.string.request_form_saved, Toast.LENGTH_SHORT).show();
        finish();
    }
}
