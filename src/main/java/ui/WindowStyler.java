package ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Window styling of the full-screen steps screens: the content runs under a translucent status
 * bar, whose icons are dark when lightStatusBar is set.
 */
public final class WindowStyler {

    private WindowStyler() {
    }

    /**
     * The translucent flag lets the content run under the status bar; it is added here, before
     * layout, for both values of lightStatusBar.
     */
    public static void applyBeforeLayout(Activity activity, boolean lightStatusBar) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void applyAfterLayout(Activity activity, boolean lightStatusBar) {
        // Light status-bar icons need API 23 (M), so on older versions this step does nothing.
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing keeps every system UI flag already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
