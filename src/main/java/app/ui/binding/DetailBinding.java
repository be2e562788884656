package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the ScrollView root and eleven child views: three buttons, two linear layouts, a progress
 * bar and five text views. The progress bar uses a different id from the one in the list bindings.
 */
public final class DetailBinding {
    private final ScrollView rootView;

    public final TextView valueText;
    public final TextView footerText;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;

    /**
     * The parameter order differs from the field declaration order. valueText and footerText come
     * last here but are declared first, so match arguments by name rather than by position.
     */
    private DetailBinding(ScrollView rootView, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, LinearLayout firstLayout, LinearLayout secondLayout, ProgressBar progressBar, TextView titleText, TextView subtitleText, TextView labelText, TextView valueText, TextView footerText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    /**
     * All eleven ids must be found, checked in the order listed. The first one missing throws
     * NullPointerException naming it, and the root is cast to ScrollView only once every lookup
     * has succeeded.
     */
    public static DetailBinding bind(View rootView) {
        // id records the lookup in progress, so a failure at any depth reports that view's
        // resource name.
        int id = 2131296374;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, 2131296374);
        if (firstButton != null) {
            id = 2131296378;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, 2131296378);
            if (secondButton != null) {
                id = 2131296387;
                MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, 2131296387);
                if (thirdButton != null) {
                    id = 2131296604;
                    LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, 2131296604);
                    if (firstLayout != null) {
                        id = 2131296605;
                        LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, 2131296605);
                        if (secondLayout != null) {
                            id = 2131296606;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131296606);
                            if (progressBar != null) {
                                id = 2131296977;
                                TextView titleText = ViewBindings.findChildViewById(rootView, 2131296977);
                                if (titleText != null) {
                                    id = 2131296978;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131296978);
                                    if (subtitleText != null) {
                                        id = 2131296980;
                                        TextView labelText = ViewBindings.findChildViewById(rootView, 2131296980);
                                        if (labelText != null) {
                                            id = 2131296991;
                                            TextView valueText = ViewBindings.findChildViewById(rootView, 2131296991);
                                            if (valueText != null) {
                                                id = 2131296996;
                                                TextView footerText = ViewBindings.findChildViewById(rootView, 2131296996);
                                                if (footerText != null) {
                                                    // Reached only when all eleven lookups are non-null,
                                                    // so the binding never holds a null view.
                                                    return new DetailBinding((ScrollView) rootView, firstButton, secondButton, thirdButton, firstLayout, secondLayout, progressBar, titleText, subtitleText, labelText, valueText, footerText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Converts the failing id into its resource name for the message. Views after the first
        // missing one are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
