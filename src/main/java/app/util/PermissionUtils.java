/*
 * Answers whether runtime permissions are held right now and reads the results of a permission
 * request. hasPermissions asks checkPermission about each permission in turn, and allGranted looks
 * only at the result array it is given.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Runtime permission checks. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted. With no permissions passed, the loop never runs
     * and the answer is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission))
                return false;
        }
        return true;
    }

    /** True when a permission request's results are all granted (and there is at least one). */
    public static boolean allGranted(int[] grantResults) {
        // A null or empty result array counts as not granted, so an empty array never passes as
        // success.
        if (grantResults == null || grantResults.length == 0)
            return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }
}
