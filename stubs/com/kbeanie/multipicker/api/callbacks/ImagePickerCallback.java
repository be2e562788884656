// Stand-in for the image picker library's ImagePickerCallback (com.kbeanie.multipicker.api.callbacks; the library is
// not served): told the images the user chose, or why none could be had.
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public interface ImagePickerCallback {
    void onImagesChosen(List<ChosenImage> images);

    void onError(String message);
}
