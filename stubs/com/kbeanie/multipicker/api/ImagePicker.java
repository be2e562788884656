// Stand-in for the image picker library's ImagePicker (com.kbeanie.multipicker.api.ImagePicker, not served): picks an
// image from the device through Android's own chooser (ACTION_GET_CONTENT, request code 3111) and, on submit, copies
// it into the app and calls back.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImagePicker extends PickerBase {
    public ImagePicker(Activity activity) {
        super(activity);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, Picker.PICK_IMAGE_DEVICE);
    }

    @Override
    File chosenFile(Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            throw new FileNotFoundException("No image was picked");
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        File copy = new File(folder(), "picked_" + System.currentTimeMillis());
        copy(in, copy);
        return copy;
    }
}
