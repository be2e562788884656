// Part of the image picker stand-in (com.kbeanie.multipicker, not served): what CameraImagePicker and ImagePicker
// share. The settings the code makes are kept: maximum size, JPEG quality, callback, metadata/thumbnail switches and
// where files go. submit reads the picked image, scales it down to the maximum size, writes it as JPEG into the
// app's folder and calls back with it.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

abstract class PickerBase {
    /** Cache location "internal storage, app folder". */
    static final int INTERNAL_STORAGE_APP_DIR = 300;

    final Activity activity;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int quality = 100;
    private ImagePickerCallback callback;
    /**
     * Both flags are only stored: submit never reads them and writes no thumbnail files, which the
     * library makes when thumbnails are switched on.
     */
    boolean generateMetadata = true;
    boolean generateThumbnails = true;
    private int cacheLocation = INTERNAL_STORAGE_APP_DIR;

    PickerBase(Activity activity) {
        this.activity = activity;
    }

    public void ensureMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** 0-100. */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void shouldGenerateMetadata(boolean generate) {
        generateMetadata = generate;
    }

    public void shouldGenerateThumbnails(boolean generate) {
        generateThumbnails = generate;
    }

    public void setCacheLocation(int location) {
        cacheLocation = location;
    }

    /** The result of the picking screen. */
    public void submit(Intent data) {
        // All of submit runs on the calling thread, callback included, whereas the library
        // processes the picked file on a worker thread and calls back on the main thread.
        try {
            File picked = chosenFile(data);
            Bitmap bitmap = decode(picked);
            if (bitmap == null) {
                callback.onError("The picked file is not an image");
                return;
            }
            File out = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(out.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight())));
        } catch (IOException e) {
            callback.onError(e.getMessage());
        }
    }

    /** The picked image as a file (copied in for content the gallery hands over). */
    abstract File chosenFile(Intent data) throws IOException;

    File folder() {
        File folder = cacheLocation == INTERNAL_STORAGE_APP_DIR
                ? new File(activity.getFilesDir(), "pictures")
                : new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pictures");
        folder.mkdirs();
        return folder;
    }

    static void copy(InputStream in, File to) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private Bitmap decode(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
