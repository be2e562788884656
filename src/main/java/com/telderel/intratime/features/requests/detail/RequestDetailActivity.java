/*
 * Shows one clock request read from the local Realm database, picked by the "request_id" int
 * extra, and lets the user cancel it or attach a photo to it. onCreate opens the Realm, wires the
 * buttons, loads the stored user and builds an authenticated Picasso before loadRequest and
 * bindRequest fill the views and pick which buttons show. Attaching runs from the camera
 * permission check to the photo source dialog, then a gallery or camera picker, onImagesChosen, a
 * confirm dialog and SendAttachmentTask; onAttachmentSent writes the result back to Realm and
 * rebinds the screen. Cancelling runs CancelRequestTask and leaves the screen on success. The one
 * Realm instance is shared by all these steps and stays open until onDestroy.
 */
package com.telderel.intratime.features.requests.detail;

import app.sync.CancelRequestTask;
import app.sync.SendAttachmentTask;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import app.ui.binding.CoordinatorToolbarOnlyBinding;
import app.ui.binding.DetailBinding;
import app.ui.binding.DialogPhotoBinding;
import network.UserInterceptor;
import app.util.AppUtils;
import app.util.PermissionUtils;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.view.ViewCompat;

import com.telderel.intratime.R;
import com.telderel.intratime.database.ClockRequest;
import com.telderel.intratime.database.Type;
import com.telderel.intratime.database.User;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

public class RequestDetailActivity extends AppCompatActivity implements CancelRequestTask.Listener, SendAttachmentTask.Listener, ImagePickerCallback {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 2;
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    private CoordinatorToolbarOnlyBinding binding;
    private DetailBinding views;

    private Realm realm;
    /**
     * Stays null when no User row exists, which leaves picasso null and keeps the attach button
     * hidden.
     */
    private User user = null;
    /**
     * Becomes 0 when the extra is absent; every lookup and task for this screen uses this id.
     */
    private int requestId;

    private ImagePicker galleryPicker;
    private CameraImagePicker cameraPicker;
    /**
     * Output path returned by the camera picker, used by onActivityResult to rebuild a picker that
     * was lost.
     */
    private String photoPath;
    /**
     * Original path of the chosen image, assigned inside the condition in onImagesChosen and sent
     * by SendAttachmentTask.
     */
    private String attachmentId;

    @SuppressWarnings("FieldCanBeLocal")
    private Locale locale;

    private ClockRequest clockRequest;
    private Type type;

    /**
     * Built by setupPicasso and left null when no user was found.
     */
    Picasso picasso;

    /**
     * With the permission already held, this opens the photo source choice at once and returns
     * true; otherwise it asks for the permission and returns false, and onRequestPermissionsResult
     * opens the choice once the permission is granted. The click listener ignores the return
     * value.
     */
    private boolean requestCameraPermission() {
        if (PermissionUtils.hasPermissions(this, cameraPermissions)) {
            showPhotoOptions();
            return true;
        }

        ActivityCompat.requestPermissions(this, cameraPermissions, CAMERA_PERMISSION_REQUEST);
        return false;
    }

    /**
     * A new picker is made for each launch and kept in the field so onActivityResult can submit
     * the result to it.
     */
    private void launchGalleryPicker() {
        galleryPicker = createGalleryPicker();
        galleryPicker.pickImage();
    }

    /**
     * findFirst returns null when no row matches; then nothing is bound and the buttons stay
     * hidden as setupButtons left them. The type row is found by the request's type id and may
     * also be null, which only skips the footer text.
     */
    private void loadRequest() {
        clockRequest = realm.where(ClockRequest.class).equalTo("request_id", requestId).findFirst();
        if (clockRequest != null) {
            type = realm.where(Type.class).equalTo("id", clockRequest.getRequestType()).findFirst();
            bindRequest();
        }
    }

    /**
     * All three buttons start hidden and bindRequest shows the ones that apply. Listeners are
     * attached once here, so later rebinds only toggle visibility.
     */
    private void setupButtons() {
        views.secondButton.setVisibility(View.GONE);
        views.secondButton.setOnClickListener(view -> showCancelRequestDialog());
        views.firstButton.setVisibility(View.GONE);
        views.firstButton.setOnClickListener(view -> requestCameraPermission());
        views.thirdButton.setVisibility(View.GONE);
        views.thirdButton.setOnClickListener(view -> {
            if (clockRequest != null)
                showPhotoDialog(clockRequest.getFile());
        });
    }

    private void bindRequest() {
        setTitle(getString(R.string.screen_request_detail_title));

        // First locale of the current configuration, used to format the creation date.
        locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        views.subtitleText.setText(clockRequest.getMessage());
        views.labelText.setText(String.format(getString(R.string.request_date), clockRequest.formatCreatedAtLocalized(locale)));
        if (type != null) {
            views.footerText.setText(String.format(getString(R.string.request_type), type.getName()));
        }

        int colorBar = AppUtils.getStatusColor(this, clockRequest.getStatus());
        int colorText = AppUtils.getStatusTextColor(this, clockRequest.getStatus());
        String value = AppUtils.getStatusText(this, clockRequest.getStatus());
        views.valueText.setText(value);
        views.valueText.setTextColor(colorText);

        // A single entry with an empty state set matches every state, so the status badge is
        // tinted with the status colour whether pressed, focused or neither.
        int[] colors = new int[]{colorBar,};
        int[][] checkStates = new int[][]{new int[]{},};

        ColorStateList stateList = new ColorStateList(checkStates, colors);
        ViewCompat.setBackgroundTintList(views.valueText, stateList);

        // Only a pending request can be cancelled.
        if (clockRequest.getStatus() == AppUtils.STATUS_PENDING)
            views.secondButton.setVisibility(View.VISIBLE);
        else
            views.secondButton.setVisibility(View.GONE);

        // For a resume request that already has a file, only the view button shows; without a
        // file, the attach button shows only when the user's isPlanTypeTwo is true. A request that
        // is not a resume request shows neither button.
        if (clockRequest.isResumeRequest()) {
            if (!TextUtils.isEmpty(clockRequest.getFile())) {
                views.firstButton.setVisibility(View.GONE);
                views.thirdButton.setVisibility(View.VISIBLE);
            } else {
                if (user != null && user.isPlanTypeTwo())
                    views.firstButton.setVisibility(View.VISIBLE);
                else
                    views.firstButton.setVisibility(View.GONE);

                views.thirdButton.setVisibility(View.GONE);
            }
        } else {
            views.firstButton.setVisibility(View.GONE);
            views.thirdButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both pickers share these settings: images scaled to fit 1400 by 1400, quality 60, thumbnails
     * on, metadata off, and this activity as callback, so both paths end in onImagesChosen.
     */
    private CameraImagePicker createCameraPicker() {
        CameraImagePicker picker = new CameraImagePicker(RequestDetailActivity.this);
        picker.ensureMaxSize(1400, 1400);
        picker.setQuality(60);
        picker.setImagePickerCallback(RequestDetailActivity.this);
        picker.shouldGenerateMetadata(false);
        picker.shouldGenerateThumbnails(true);
        picker.setCacheLocation(300);
        return picker;
    }

    /**
     * Same settings as the camera picker, so gallery and camera images are processed alike.
     */
    private ImagePicker createGalleryPicker() {
        ImagePicker picker = new ImagePicker(RequestDetailActivity.this);
        picker.ensureMaxSize(1400, 1400);
        picker.setQuality(60);
        picker.setImagePickerCallback(RequestDetailActivity.this);
        picker.shouldGenerateMetadata(false);
        picker.shouldGenerateThumbnails(true);
        picker.setCacheLocation(300);
        return picker;
    }

    /**
     * Attachment images are fetched through an OkHttp client whose interceptor is given the user's
     * token.
     */
    private void setupPicasso() {
        Picasso localPicasso = null;
        if (user != null) {
            okhttp3.OkHttpClient picassoClient = new okhttp3.OkHttpClient.Builder()
                    .addInterceptor(new UserInterceptor(user.getToken()))
                    .build();
            localPicasso = new Picasso.Builder(this)
                    .downloader(new OkHttp3Downloader(picassoClient))
                    .build();
        }

        picasso = localPicasso;
    }

    /**
     * Confirming shows the progress bar and runs CancelRequestTask on the thread pool;
     * onRequestCancelled hides the bar again when the task reports back.
     */
    private void showCancelRequestDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.cancel_request_title));
        dialog.setMessage(getString(R.string.cancel_request_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, which) -> {
            try {
                views.progressBar.setVisibility(View.VISIBLE);
                new CancelRequestTask(requestId, RequestDetailActivity.this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ignore) {
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, which) -> {
            try {
                dialogInterface.dismiss();
            } catch (Exception ignore) {
            }
        });
        dialog.show();
    }

    /**
     * The placeholder shows until loading ends, and the dialog's own progress bar is hidden on
     * both success and error.
     */
    private void showPhotoDialog(String url) {
        DialogPhotoBinding dialogBinding = DialogPhotoBinding.inflate(getLayoutInflater());

        AlertDialog dialog = new AlertDialog.Builder(this)
                .create();

        dialog.setView(dialogBinding.getRoot());

        dialogBinding.closeButton.setOnClickListener(v -> dialog.dismiss());

        picasso.load(url)
                .placeholder(R.drawable.date_background_default)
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

    /**
     * Sends the request's local id with the path chosen in onImagesChosen; the outcome arrives in
     * onAttachmentSent.
     */
    private void showSubmitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.submit_request_title));
        dialog.setMessage(getString(R.string.submit_request_message));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, which) -> {
            try {
                views.progressBar.setVisibility(View.VISIBLE);
                new SendAttachmentTask(clockRequest.getLocalId(), attachmentId, RequestDetailActivity.this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ignore) {
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, which) -> {
            try {
                dialogInterface.dismiss();
            } catch (Exception ignore) {
            }
        });
        dialog.show();
    }

    /**
     * pickImage returns the output path, kept so a recreated activity can reinitialize a new
     * camera picker with it.
     */
    private void launchCameraPicker() {
        cameraPicker = createCameraPicker();
        photoPath = cameraPicker.pickImage();
    }

    @Override
    public void onAttachmentSent(boolean success, String attachment) {
        // An upload that ends after the screen was left finds its Realm closed in onDestroy.
        if (isDestroyed())
            return;
        // On success the row is rewritten in a background transaction: a new ClockRequest built
        // from the stored one plus the attachment replaces the stored row through
        // copyToRealmOrUpdate.
        if (success) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    ClockRequest clockRequestRealm = bgRealm.where(ClockRequest.class).equalTo("request_id", requestId).findFirst();
                    if (clockRequestRealm != null) {
                        ClockRequest requestSending = new ClockRequest(clockRequestRealm, attachment);
                        bgRealm.copyToRealmOrUpdate(requestSending);
                    } else {
                        // A missing row makes execute throw, so Realm runs the OnError callback
                        // instead of OnSuccess.
                        try {
                            throw new Throwable("Not item found");
                        } catch (Throwable throwable) {
                            throw new RuntimeException(throwable);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // Rereads the row on the UI thread, so bindRequest now finds a file and shows
                    // the view button instead of the attach button.
                    loadRequest();
                    Toast.makeText(RequestDetailActivity.this, R.string.submit_request_success, Toast.LENGTH_SHORT).show();
                    views.progressBar.setVisibility(View.GONE);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    // Both failure paths show the same error toast and leave the screen.
                    Toast.makeText(RequestDetailActivity.this, R.string.submit_request_error, Toast.LENGTH_SHORT).show();
                    views.progressBar.setVisibility(View.GONE);
                    onBackPressed();
                }
            });
        } else {
            Toast.makeText(this, R.string.submit_request_error, Toast.LENGTH_SHORT).show();
            views.progressBar.setVisibility(View.GONE);
            onBackPressed();
        }
    }

    /**
     * The tapped option is matched by its text against the same string resources, so entry 0 opens
     * the gallery and entry 1 the camera.
     */
    public void showPhotoOptions() {
        final CharSequence[] options = new CharSequence[]{getString(R.string.dialog_photo_library), getString(R.string.dialog_photo_take)};

        AlertDialog.Builder builder = new AlertDialog.Builder(RequestDetailActivity.this);
        builder.setTitle(getString(R.string.dialog_photo_title));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, item) -> dialog.dismiss());
        builder.setItems(options, (dialog, item) -> {
            if (options[item].equals(getString(R.string.dialog_photo_library))) {
                launchGalleryPicker();
            } else if (options[item].equals(getString(R.string.dialog_photo_take))) {
                launchCameraPicker();
            }
        });
        builder.show();
    }

    /**
     * Only a successful cancel leaves the screen; after a failure the user stays and can try
     * again.
     */
    @Override
    public void onRequestCancelled(boolean success) {
        views.progressBar.setVisibility(View.GONE);
        if (success) {
            Toast.makeText(RequestDetailActivity.this, R.string.cancel_request_success, Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            Toast.makeText(RequestDetailActivity.this, R.string.cancel_request_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only RESULT_OK results are forwarded, so a cancelled pick does nothing; submit processes the
     * image and calls onImagesChosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // The field is null when the activity was recreated while the gallery was open, so
                // a fresh picker takes the result.
                if (galleryPicker == null)
                    galleryPicker = createGalleryPicker();

                galleryPicker.submit(data);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                // The picker may have been lost with the activity; restore it with the saved path
                if (cameraPicker == null) {
                    cameraPicker = createCameraPicker();
                    cameraPicker.reinitialize(photoPath);
                }

                cameraPicker.submit(data);
            }
        }
    }

    /**
     * setupButtons runs before loadRequest, so bindRequest finds the listeners already set and
     * only toggles visibility.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CoordinatorToolbarOnlyBinding.inflate(getLayoutInflater());
        views = binding.onlyPanel;

        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();

        setupButtons();

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            requestId = extras.getInt("request_id", 0);
            // The first stored User is taken as the signed-in user; it must be set before
            // setupPicasso and loadRequest, which both read it.
            user = realm.where(User.class).findFirst();
            setupPicasso();
            loadRequest();
        } else {
            // Without extras there is no request to show, so the screen closes immediately. The
            // Realm opened above is closed in onDestroy.
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null)
            realm.close();
    }

    /**
     * Shows the given message as a long toast.
     */
    @Override
    public void onError(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Photo options open only when every requested permission was granted; a denial does
        // nothing.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (PermissionUtils.allGranted(grantResults)) {
                showPhotoOptions();
            }
        }
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // Only the first chosen image is used. An empty list or an empty original path stops here
        // without a confirm dialog.
        if (!images.isEmpty() && !TextUtils.isEmpty(attachmentId = images.get(0).getOriginalPath())) {
            showSubmitDialog();
        }
    }
}
