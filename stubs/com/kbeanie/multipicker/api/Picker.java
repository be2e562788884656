// Part of the image picker stand-in (com.kbeanie.multipicker.api.Picker; the library is not served): the request codes
// the pickers start their screens with, for the caller's onActivityResult.
package com.kbeanie.multipicker.api;

public final class Picker {
    /** Request code of the chooser (ImagePicker). */
    public static final int PICK_IMAGE_DEVICE = 3111;
    /** Request code of the camera (CameraImagePicker). */
    public static final int PICK_IMAGE_CAMERA = 4222;

    private Picker() {
    }
}
