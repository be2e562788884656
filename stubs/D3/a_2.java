// Stand-in for the image picker library's CameraImagePicker (com.kbeanie.multipicker.api.CameraImagePicker, not
// served), under the obfuscated name the code calls: hands on to Android's camera (ACTION_IMAGE_CAPTURE, request code
// 4222) with a file in the app's external Pictures folder (through the app's FileProvider, "<package>.provider") as output. y() returns
// that path so the caller can keep it across a restart and give it back with r(path) before submitting.
package D3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

public class a_2 extends PickerBase {
    /** Request code of the camera. */
    public static final int PICK_IMAGE_CAMERA = 4222;

    private String outputPath;

    public a_2(Activity activity) {
        super(activity);
    }

    @Override
    public String y() {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File output = new File(folder, "CAMERA_" + System.currentTimeMillis() + ".jpg");
        outputPath = output.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, PICK_IMAGE_CAMERA);
        return outputPath;
    }

    /** reinitialize(path): the output path y() returned, after the activity was recreated. */
    public void r(String path) {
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
