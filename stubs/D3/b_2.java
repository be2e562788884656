// Stand-in for the image picker library's ImagePicker (com.kbeanie.multipicker.api.ImagePicker, not served), under the
// obfuscated name the code calls: picks an image from the device through Android's own chooser (ACTION_GET_CONTENT,
// request code 3111) and, on submit, copies it into the app and calls back.
package D3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class b_2 extends PickerBase {
    /** Request code of the chooser. */
    public static final int PICK_IMAGE_DEVICE = 3111;

    public b_2(Activity activity) {
        super(activity);
    }

    @Override
    public String y() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_IMAGE_DEVICE);
        return null;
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
