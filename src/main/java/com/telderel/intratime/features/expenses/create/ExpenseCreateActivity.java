/*
 * Collects an expense: a type from the stored list, an amount, a comment and an optional photo
 * copied into private storage. save() stores the record in Realm first and only then starts
 * sending it, so the record stays on the device even when sending fails. When no types are stored
 * yet, they are fetched, and the callback rebuilds the spinner. Whether the send works or not, the
 * screen then closes with RESULT_OK.
 */
package com.telderel.intratime.features.expenses.create;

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

import app.sync.ExpenseCreateTask;
import app.sync.ExpenseTypesSyncTask;

import com.telderel.intratime.R;
import com.telderel.intratime.database.Expense;
import com.telderel.intratime.database.ExpenseRecord;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The form behind the expense list's add button: an expense of a stored type, dated now, with an
 * optional photo. It is stored unsynced and sent at once with ExpenseCreateTask; when that fails
 * SyncExpenseRecordsWorker sends it later.
 */
public class ExpenseCreateActivity extends AppCompatActivity
        implements ExpenseCreateTask.ExpenseCreateListener, ExpenseTypesSyncTask.ExpenseTypesListener {

    /**
     * Request code that onActivityResult checks to recognise the result of the image pick.
     */
    private static final int REQUEST_PHOTO = 1;

    private Realm realm;
    /**
     * Kept in the same order as the spinner labels, so spinner position i is types.get(i).
     */
    private final List<Expense> types = new ArrayList<>();
    private Spinner conceptSpinner;
    /**
     * Path of the private photo copy. It stays null until a pick is copied, and goes back to null
     * when a copy fails.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_create);
        setTitle(R.string.expense_create_title);
        realm = Realm.getDefaultInstance();
        conceptSpinner = findViewById(R.id.expense_concept_spinner);
        showTypes();
        // With no stored types the spinner is empty. The fetch refills it through
        // onExpenseTypesSynced.
        if (types.isEmpty()) {
            new ExpenseTypesSyncTask(this).execute();
        }
        findViewById(R.id.expense_photo_button).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO));
        findViewById(R.id.expense_save_button).setOnClickListener(v -> save());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void showTypes() {
        // Cleared first, so a rebuild after the fetch does not list any type twice.
        types.clear();
        List<String> labels = new ArrayList<>();
        // Sorted by label, so the spinner shows the types in alphabetical order.
        RealmResults<Expense> stored = realm.where(Expense.class).sort("label").findAll();
        for (Expense type : stored) {
            types.add(type);
            labels.add(type.getLabelValue());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        conceptSpinner.setAdapter(adapter);
    }

    @Override
    public void onExpenseTypesSynced(boolean success) {
        // The callback can arrive after onDestroy has closed the Realm, and reading it then would
        // fail. The types are rebuilt whatever the success flag says.
        if (!isDestroyed()) {
            showTypes();
        }
    }

    /** Keeps a copy of the picked image, so the file is still there when the record is sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, keeps any photo chosen before.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The current time in milliseconds gives each pick its own file name in the app's private
        // files folder.
        File file = new File(getFilesDir(), "expense_photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            // Copies the image in 8 KB chunks until the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            photoPath = file.getPath();
            ((TextView) findViewById(R.id.expense_photo_text)).setText(R.string.expense_photo_added);
        } catch (Exception e) {
            // After any failure the record is sent without a photo.
            photoPath = null;
        }
    }

    private void save() {
        EditText amountInput = findViewById(R.id.expense_amount_input);
        String amount = amountInput.getText().toString().trim();
        // The amount is kept as the trimmed text the user typed; this check only rejects an empty
        // value.
        if (TextUtils.isEmpty(amount)) {
            amountInput.setError(getString(R.string.expense_amount_required));
            return;
        }
        // With no types there is nothing to select, and the lookup below would fail.
        if (types.isEmpty()) {
            Toast.makeText(this, R.string.expense_no_types, Toast.LENGTH_LONG).show();
            return;
        }
        // Valid only because showTypes fills the spinner and the types list in the same loop.
        Expense type = types.get(conceptSpinner.getSelectedItemPosition());
        String comment = ((EditText) findViewById(R.id.expense_comment_input)).getText().toString();
        final ExpenseRecord record = new ExpenseRecord(new Date(), amount, type, null, null, comment, photoPath, null);
        // Stored as unsynced before sending, so a failed send still leaves the record to be sent
        // later.
        realm.executeTransaction(r -> r.insertOrUpdate(record));

        // Turning off the button stops a second tap from storing a second record while the first
        // is sent.
        findViewById(R.id.expense_save_button).setEnabled(false);
        findViewById(R.id.expense_progress).setVisibility(View.VISIBLE);
        // The task is given the local id so it can find the record just stored.
        new ExpenseCreateTask(record.getLocalIdValue(), photoPath, this).execute();
    }

    @Override
    public void onExpenseCreated(boolean success, String imageUrl) {
        // Either way the record is stored, so the screen closes and reports RESULT_OK.
        Toast.makeText(this, success ? R.string.expense_created : R.string.expense_saved_pending, Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
        finish();
    }
}
