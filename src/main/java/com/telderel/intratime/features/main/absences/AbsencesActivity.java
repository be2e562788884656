/*
 * Builds an absence form whose type choices come from the stored types, checks the day, start
 * time, end time and reason, then saves a ClockRequest to Realm and starts ClockRequestsSyncTask
 * with this activity as listener. The photo button creates an ImagePicker, and its result comes
 * back through onActivityResult and then onImagesChosen, which keeps the file path in photoPath
 * for the next send. send relies on typeIds being filled in onCreate in the same order as the
 * spinner names. onSyncFinished closes the screen whether the upload worked or not, and queues the
 * background worker when it did not.
 */
package com.telderel.intratime.features.main.absences;

import app.sync.ClockRequestsSyncTask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.telderel.intratime.R;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.service.SyncRequestsWorker;

import io.realm.Realm;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Absence request of one of the types the server gives (stored types from id 3 on): the day, the
 * hours, a reason and optionally a justification photo from the gallery. The request is stored
 * unsynced and the upload (with the photo) starts at once; when it fails, the background sync
 * sends it later.
 */
public class AbsencesActivity extends AppCompatActivity implements ClockRequestsSyncTask.ClockRequestsListener, ImagePickerCallback {

    private Spinner typeSpinner;
    private EditText dateInput;
    private EditText fromInput;
    private EditText toInput;
    private EditText messageInput;
    private TextView photoName;
    private View progress;
    private View sendButton;

    /**
     * Server ids of the spinner entries, index for index: entry i of the spinner stands for
     * typeIds.get(i), so both lists are filled in one loop and in the same sort order.
     */
    private final List<Integer> typeIds = new ArrayList<>();
    /**
     * Kept from the gallery request until its result arrives, because the result must be submitted
     * to a picker that has its callback set.
     */
    private ImagePicker picker;
    /**
     * Local path of the chosen photo. It stays null when no photo was picked and is then stored as
     * null in the request.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absences);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.request_form_absences_title);

        typeSpinner = findViewById(R.id.form_type);
        dateInput = findViewById(R.id.form_date_start);
        fromInput = findViewById(R.id.form_time_start);
        toInput = findViewById(R.id.form_time_end);
        messageInput = findViewById(R.id.form_message);
        photoName = findViewById(R.id.form_photo_name);
        progress = findViewById(R.id.form_progress);
        sendButton = findViewById(R.id.form_send);

        List<String> names = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Sorting by id keeps the spinner order stable, and ids below 3 are left out of the
            // choices.
            for (Type type : realm.where(Type.class).greaterThanOrEqualTo("id", 3).sort("id").findAll()) {
                names.add(type.getName());
                typeIds.add(type.getId());
            }
        }
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));

        findViewById(R.id.form_photo_button).setOnClickListener(v -> {
            picker = createPicker();
            picker.pickImage();
        });
        sendButton.setOnClickListener(v -> send());
    }

    /**
     * Each picker limits the image to 1400 by 1400 at quality 60 and reports back to this
     * activity. onActivityResult builds one the same way when none is held.
     */
    private ImagePicker createPicker() {
        ImagePicker imagePicker = new ImagePicker(this);
        imagePicker.ensureMaxSize(1400, 1400);
        imagePicker.setQuality(60);
        imagePicker.setImagePickerCallback(this);
        return imagePicker;
    }

    private void send() {
        String day = dateInput.getText().toString().trim();
        String from = fromInput.getText().toString().trim();
        String to = toInput.getText().toString().trim();
        String message = messageInput.getText().toString().trim();
        // Both ends share the day field, so an absence starts and ends on the same day. An empty
        // day marks the day field on each of the two calls.
        Date start = parse(dateInput, day, fromInput, from);
        Date end = parse(dateInput, day, toInput, to);
        // Every check runs before the single return below, so all wrong fields are marked after
        // one tap.
        if (TextUtils.isEmpty(message))
            messageInput.setError(getString(R.string.request_form_required));
        // The end must be strictly later than the start: 09:00 to 09:00 is refused, and so is
        // 10:00 to 09:00.
        if (start != null && end != null && !end.after(start))
            toInput.setError(getString(R.string.request_form_end_before_start));
        if (typeIds.isEmpty())
            Toast.makeText(this, R.string.request_form_no_types, Toast.LENGTH_LONG).show();
        if (start == null || end == null || !end.after(start) || TextUtils.isEmpty(message) || typeIds.isEmpty())
            return;

        // The guard above makes sure typeIds is not empty, so the selected position maps to a
        // stored type id.
        int type = typeIds.get(typeSpinner.getSelectedItemPosition());
        ClockRequest request = new ClockRequest(-1, type, start, end, message, null, null, photoPath, false);
        try (Realm realm = Realm.getDefaultInstance()) {
            // The request is saved before the upload starts, so it stays in the database for the
            // background sync if the upload fails. The Realm instance closes when the block ends.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(request));
        }
        // Disabling the button stops a second tap from saving the request again while the sync
        // runs. The activity then finishes in onSyncFinished.
        sendButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        new ClockRequestsSyncTask(this).execute();
    }

    /** The day at the given time; null (and the empty or wrong field marked) when either is missing or not valid. */
    private Date parse(EditText dayInput, String day, EditText timeInput, String time) {
        if (TextUtils.isEmpty(day))
            dayInput.setError(getString(R.string.request_form_required));
        if (TextUtils.isEmpty(time))
            timeInput.setError(getString(R.string.request_form_required));
        if (TextUtils.isEmpty(day) || TextUtils.isEmpty(time))
            return null;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        // Non-lenient parsing refuses out-of-range values such as 25:00 instead of rolling them
        // into the next day. Any parse failure is marked on the time field.
        format.setLenient(false);
        try {
            return format.parse(day + " " + time);
        } catch (ParseException e) {
            timeInput.setError(getString(R.string.request_form_invalid));
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Picker.PICK_IMAGE_DEVICE) {
            // picker is null when this instance did not open the gallery, for example after the
            // activity was recreated. A new picker with the same settings then takes the result.
            if (picker == null)
                picker = createPicker();
            picker.submit(data);
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // Only the first image is used. An empty list keeps any earlier choice.
        if (!images.isEmpty()) {
            photoPath = images.get(0).getOriginalPath();
            photoName.setText(new File(photoPath).getName());
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSyncFinished(boolean syncSuccess, boolean fetchedRequests, boolean hasMoreRequests) {
        // On failure the request is still stored unsynced, and the worker is queued now to retry
        // it. The toast says sent or saved to match.
        if (!syncSuccess)
            SyncRequestsWorker.enqueueNow(this);
        Toast.makeText(this, syncSuccess ? R.string.request_form_sent : R.string.request_form_saved, Toast.LENGTH_SHORT).show();
        finish();
    }
}
