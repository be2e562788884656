package com.telderel.intratime.features.expenses.detail;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;
import androidx.core.view.ViewCompat;

import app.ui.binding.DialogPhotoBinding;
import app.util.AppUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telderel.intratime.R;
import com.telderel.intratime.database.ExpenseRecord;
import com.telderel.intratime.database.User;

import io.realm.Realm;

import java.io.File;
import java.util.Locale;

import network.UserInterceptor;
import okhttp3.OkHttpClient;

/**
 * One expense record, opened from the expense list with its local id and the colour of its
 * concept there: concept, amount, date, client and project, comment, status and its photo (the
 * server's URL once synced, the local file before).
 */
public class ExpenseDetailActivity extends AppCompatActivity {

    private Realm realm;
    private ExpenseRecord record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_detail);
        setTitle(R.string.expense_detail_title);
        realm = Realm.getDefaultInstance();
        // A missing extra or unknown id closes the screen at once.
        record = realm.where(ExpenseRecord.class)
                .equalTo("localId", getIntent().getStringExtra("EXPENSE_RECORD_TAG_LOCAL_ID"))
                .findFirst();
        if (record == null) {
            finish();
            return;
        }
        Locale locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);

        TextView conceptView = findViewById(R.id.expense_concept_text);
        conceptView.setText(record.getExpenseLabelValue());
        // The colour is optional. Without it the concept keeps the layout's background.
        ColorStateList color = getIntent().getParcelableExtra("EXPENSE_RECORD_COLOR");
        if (color != null) {
            ViewCompat.setBackgroundTintList(conceptView, color);
        }
        ((TextView) findViewById(R.id.expense_amount_text)).setText(AppUtils.formatDecimal(record.getAmountValue()));
        ((TextView) findViewById(R.id.expense_date_text)).setText(record.formatLongDate(locale));
        // The client name and project name are joined by " - ". For example, client "North" and
        // project "Roof" give "North - Roof", and only a project gives "Roof".
        String description = record.getClientNameValue() != null ? record.getClientNameValue() : "";
        if (!TextUtils.isEmpty(record.getProjectNameValue())) {
            description = TextUtils.isEmpty(description) ? record.getProjectNameValue()
                    : description + " - " + record.getProjectNameValue();
        }
        ((TextView) findViewById(R.id.expense_description_text)).setText(description);
        ((TextView) findViewById(R.id.expense_comment_text)).setText(record.getAddressValue());

        TextView statusView = findViewById(R.id.expense_status_text);
        statusView.setText(AppUtils.getStatusText(this, record.getStatusValue()));
        statusView.setTextColor(AppUtils.getStatusColor(this, record.getStatusValue()));
        // The background tint follows the status, as do the text and its colour.
        ViewCompat.setBackgroundTintList(statusView,
                ColorStateList.valueOf(AppUtils.getBarColor(this, record.getStatusValue())));

        View photoButton = findViewById(R.id.expense_photo_button);
        // The photo reference is the notes value; when it is empty the button is hidden.
        photoButton.setVisibility(TextUtils.isEmpty(record.getNotesValue()) ? View.GONE : View.VISIBLE);
        // The value is read again at tap time from the managed record.
        photoButton.setOnClickListener(v -> showPhotoDialog(record.getNotesValue()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /** The photo in a dialog; a server URL is fetched with the user's token. */
    private void showPhotoDialog(String photo) {
        DialogPhotoBinding dialogBinding = DialogPhotoBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).create();
        dialogBinding.closeButton.setOnClickListener(v -> dialog.dismiss());

        // With no stored user the interceptor gets a null token.
        User user = realm.where(User.class).findFirst();
        // The client and Picasso are built per dialog so that this user's token goes with the
        // request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserInterceptor(user != null ? user.getToken() : null))
                .build();
        Picasso picasso = new Picasso.Builder(this).downloader(new OkHttp3Downloader(client)).build();
        // Anything starting with "http", https included, loads as a URL; anything else loads as a
        // local file path.
        RequestCreator request = photo.startsWith("http") ? picasso.load(photo) : picasso.load(new File(photo));
        // The placeholder stays up on error. The progress bar is hidden either way, so it never
        // spins forever.
        request.placeholder(R.drawable.date_background_default)
                .into(dialogBinding.photoImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        dialogBinding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        dialogBinding.progressBar.setVisibility(View.GONE);
                    }
                });
        dialog.show();
    }
}
