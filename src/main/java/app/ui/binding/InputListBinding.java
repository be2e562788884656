/*
 * Binds seven children under a ConstraintLayout root: a TextView, a ProgressBar, a RecyclerView,
 * two TextInputEditTexts and two TextInputLayouts. bind looks them up one by one by resource id
 * and tracks the current id, so a failure reports exactly the first absent view. It builds the
 * binding only when all seven are present, and getRoot then returns the bound root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;

public final class InputListBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;
    public final TextInputEditText nameInput;
    public final TextInputEditText valueInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout valueLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * Private and positional, with a parameter order that differs from the field order above. The
     * two TextInputEditTexts and the two TextInputLayouts share a type, so swapped arguments in
     * bind would still compile.
     */
    private InputListBinding(ConstraintLayout rootView, TextView titleText, ProgressBar progressBar, RecyclerView recyclerView, TextInputEditText nameInput, TextInputEditText valueInput, TextInputLayout nameLayout, TextInputLayout valueLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.nameLayout = nameLayout;
        this.valueLayout = valueLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InputListBinding bind(View rootView) {
        // The first three ids match the first, fourth and fifth lookups of EditListBinding and
        // SearchListBinding. A layout missing list_title_text fails here with id still set to it.
        int id = R.id.list_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.list_title_text);
        if (titleText != null) {
            id = R.id.list_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.list_progress_bar);
            if (progressBar != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                if (recyclerView != null) {
                    id = R.id.name_input;
                    TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, R.id.name_input);
                    if (nameInput != null) {
                        id = R.id.value_input;
                        TextInputEditText valueInput = ViewBindings.findChildViewById(rootView, R.id.value_input);
                        if (valueInput != null) {
                            id = R.id.name_layout;
                            // The TextInputLayout lookups come after both inputs, so a layout
                            // lacking both name_input and name_layout is reported as missing
                            // name_input.
                            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, R.id.name_layout);
                            if (nameLayout != null) {
                                id = R.id.value_layout;
                                TextInputLayout valueLayout = ViewBindings.findChildViewById(rootView, R.id.value_layout);
                                if (valueLayout != null) {
                                    // Reached only with all seven views non-null; a root that is
                                    // not a ConstraintLayout throws ClassCastException here.
                                    return new InputListBinding((ConstraintLayout) rootView, titleText, progressBar, recyclerView, nameInput, valueInput, nameLayout, valueLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
