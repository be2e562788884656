// Stand-in for the image picker library's CameraImagePicker (com.kbeanie.multipicker.api.CameraImagePicker, not
// served): hands on to Android's camera (ACTION_IMAGE_CAPTURE, request code 4222) with a file in the app's external
// Pictures folder (through the app's FileProvider, "<package>.provider") as output. pickImage() returns that path so
// the caller can keep it across a restart and give it back with reinitialize(path) before submitting.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

public class CameraImagePicker extends PickerBase {
    private String outputPath;

    public CameraImagePicker(Activity activity) {
        super(activity);
    }

    /** Starts the camera; returns the path it will write to. */
    public String pickImage() {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File output = new File(folder, "CAMERA_" + System.currentTimeMillis() + ".jpg");
        outputPath = output.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Picker.PICK_IMAGE_CAMERA);
        return outputPath;
    }

    /** The output path pickImage() returned, after the activity was recreated. */
    public void reinitialize(String path) {
        outputPath = path;
    }

    @Override
    File chosenFile(Intent data) throws FileNotFoundException {
        if (outputPath == null || !new File(outputPath).exists()) {
            throw new FileNotFoundException("The camera wrote no picture");
        }
        return new File(outputPath);
    }
}
