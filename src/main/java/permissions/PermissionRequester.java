package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once, at start, for the runtime permissions the app uses and does not hold yet: the location
 * saved with each clocking and, from Android 13, posting reminder notifications.
 */
public final class PermissionRequester {

    /**
     * The code onRequestPermissionsResult receives for this request.
     */
    public static final int REQUEST_CODE = 100;

    private PermissionRequester() {
    }

    public static void request(Activity activity) {
        List<String> missing = new ArrayList<>();
        missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older releases allow
        // notifications without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            missing.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // The walk goes backwards so that a removal does not shift entries still to be checked.
        for (int i = missing.size() - 1; i >= 0; i--) {
            if (ContextCompat.checkSelfPermission(activity, missing.get(i)) == PackageManager.PERMISSION_GRANTED) {
                missing.remove(i);
            }
        }
        // When everything is held nothing is requested, and no result arrives for REQUEST_CODE.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
