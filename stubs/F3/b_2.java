// Stand-in for the image picker library's ChosenImage (com.kbeanie.multipicker.api.entity.ChosenImage; the library is
// not served), under the obfuscated name the code calls: an image the user chose, already copied into the app.
package F3;

public class b_2 {
    private final String originalPath;
    private final int width;
    private final int height;

    public b_2(String originalPath, int width, int height) {
        this.originalPath = originalPath;
        this.width = width;
        this.height = height;
    }

    /** getOriginalPath(): the file the chosen image was written to. */
    public String t() {
        return originalPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
