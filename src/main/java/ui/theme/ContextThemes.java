/*
 * Wraps a Context in a ContextThemeWrapper for a theme overlay named by the attributes or the
 * default style. With no overlay, or a context already using that overlay, the context is returned
 * unchanged; otherwise any android:theme or app theme attribute is applied over the overlay.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import res.Attrs;

public abstract class ContextThemes {

    /**
     * Order matters: getThemeStyleAttr reads index 0 as the platform theme and index 1 as the app
     * theme.
     */
    private final static int THEME_ATTRS[] = {
            android.R.attr.theme,

            Attrs.theme
    };

    private final static int OVERLAY_ATTRS[] = {
            Attrs.themeOverlay
    };

    private static int getThemeStyleAttr(final Context context, final AttributeSet attrs) {
        final TypedArray attr = context.obtainStyledAttributes(attrs, THEME_ATTRS);

        final int themeStyle = attr.getResourceId(0, 0);
        final int appThemeStyle = attr.getResourceId(1, 0);

        attr.recycle();

        int style = 0;

        // The platform theme wins when both are set; with neither set, 0 is returned and no style
        // is applied.
        if (themeStyle != 0) {
            style = themeStyle;
        } else if (appThemeStyle != 0) {
            style = appThemeStyle;
        }

        return style;
    }

    private static int getOverlayStyleAttr(final Context context, final AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Grab appearance attributes from XML
        final TypedArray attr = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);

        // A missing overlay attribute yields 0, which wrapWithTheme treats as no overlay.
        final int themeOverlay = attr.getResourceId(0, 0);

        attr.recycle();

        return themeOverlay;
    }

    public static Context wrapWithTheme(final Context context, final AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        final int themeOverlay = getOverlayStyleAttr(context, attrs, defStyleAttr, defStyleRes);

        final boolean wrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;

        // Overlay theme
        if (themeOverlay != 0 && !wrapped) {

            final Context wrapped_context = new ContextThemeWrapper(context, themeOverlay);

            final int style = getThemeStyleAttr(context, attrs);

            if (style != 0) {
                // Passing true as the force flag lets this style override values the overlay
                // already set.
                wrapped_context.getTheme().applyStyle(style, true);
            }

            return wrapped_context;
        }

        return context;
    }

}
