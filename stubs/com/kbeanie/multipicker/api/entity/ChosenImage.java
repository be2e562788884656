// Stand-in for the image picker library's ChosenImage (com.kbeanie.multipicker.api.entity.ChosenImage; the library is
// not served): an image the user chose, already copied into the app.
package com.kbeanie.multipicker.api.entity;

public class ChosenImage {
    private final String originalPath;
    private final int width;
    private final int height;

    public ChosenImage(String originalPath, int width, int height) {
        this.originalPath = originalPath;
        this.width = width;
        this.height = height;
    }

    /** The file the chosen image was written to. */
    public String getOriginalPath() {
        return originalPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
