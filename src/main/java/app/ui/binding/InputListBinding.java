package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the ConstraintLayout root, a title, a progress bar, a list and two text input fields with
 * their layouts. Title, progress bar, list and the name input and layout use the same ids as the
 * other list bindings, but the value input and value layout use their own ids.
 */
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
     * The constructor takes its arguments in lookup order, which differs from field order, so
     * changes must keep bind and this signature in step.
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

    /**
     * Requires all seven views under rootView, and the root must be a ConstraintLayout because it
     * is cast without a check. The first lookup that fails ends the method with a
     * NullPointerException.
     */
    public static InputListBinding bind(View rootView) {
        // id is set again before each lookup so the exception below names the view whose lookup
        // returned null.
        int id = 2131296492;
        TextView titleText = ViewBindings.findChildViewById(rootView, 2131296492);
        if (titleText != null) {
            id = 2131296785;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131296785);
            if (progressBar != null) {
                id = 2131296810;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131296810);
                if (recyclerView != null) {
                    id = 2131296923;
                    TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, 2131296923);
                    if (nameInput != null) {
                        id = 2131296929;
                        TextInputEditText valueInput = ViewBindings.findChildViewById(rootView, 2131296929);
                        if (valueInput != null) {
                            id = 2131296934;
                            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, 2131296934);
                            if (nameLayout != null) {
                                id = 2131296940;
                                TextInputLayout valueLayout = ViewBindings.findChildViewById(rootView, 2131296940);
                                if (valueLayout != null) {
                                    return new InputListBinding((ConstraintLayout) rootView, titleText, progressBar, recyclerView, nameInput, valueInput, nameLayout, valueLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reports only the first missing view, turning its resource id into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
