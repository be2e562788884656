/*
 * Holds typed references to eleven child views of a layout whose root is a ScrollView, found by
 * resource id. The static bind method is the only way to get an instance. It looks the children up
 * one at a time in a fixed order. It then either returns a binding with every field filled or
 * throws NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telderel.intratime.R;

public final class DetailBinding {
    /**
     * Is the view passed to bind, cast to ScrollView only after every child has been found.
     */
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
     * Private, so bind is the only caller, and every public field is therefore non-null. Arguments
     * are positional and five of them are TextViews, so a reordering here still compiles but wires
     * the wrong views; keep the call in bind in step.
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

    public static DetailBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so the throw below reports that view.
        // For example, if both first buttons are found but detail_third_button is not, id is
        // detail_third_button at the throw and the later views are never searched.
        int id = R.id.detail_first_button;
        // findChildViewById searches below the root and yields null when no view has the id. The
        // result is assigned through a generic type, so a view of another class under this id
        // throws ClassCastException rather than giving null.
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, R.id.detail_first_button);
        if (firstButton != null) {
            id = R.id.detail_second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, R.id.detail_second_button);
            if (secondButton != null) {
                id = R.id.detail_third_button;
                MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, R.id.detail_third_button);
                if (thirdButton != null) {
                    id = R.id.first_layout;
                    LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, R.id.first_layout);
                    if (firstLayout != null) {
                        id = R.id.second_layout;
                        LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.second_layout);
                        if (secondLayout != null) {
                            id = R.id.detail_progress_bar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.detail_progress_bar);
                            if (progressBar != null) {
                                id = R.id.detail_title_text;
                                TextView titleText = ViewBindings.findChildViewById(rootView, R.id.detail_title_text);
                                if (titleText != null) {
                                    id = R.id.detail_subtitle_text;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.detail_subtitle_text);
                                    if (subtitleText != null) {
                                        id = R.id.detail_label_text;
                                        TextView labelText = ViewBindings.findChildViewById(rootView, R.id.detail_label_text);
                                        if (labelText != null) {
                                            id = R.id.detail_value_text;
                                            TextView valueText = ViewBindings.findChildViewById(rootView, R.id.detail_value_text);
                                            if (valueText != null) {
                                                id = R.id.detail_footer_text;
                                                TextView footerText = ViewBindings.findChildViewById(rootView, R.id.detail_footer_text);
                                                if (footerText != null) {
                                                    // Reached only after all eleven lookups succeed; a
                                                    // root that is not a ScrollView throws
                                                    // ClassCastException here instead of the
                                                    // NullPointerException below.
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

        // Shared failure path for every null check; getResourceName turns the int id into its full
        // resource name for the message, and no binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
