package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the ConstraintLayout root with a title, two edit fields, a progress bar and a list. It
 * uses the same ids in the same order as SearchListBinding.
 */
public final class EditListBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;
    public final EditText firstInput;
    public final EditText secondInput;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private EditListBinding(ConstraintLayout rootView, TextView titleText, EditText firstInput, EditText secondInput, ProgressBar progressBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when all five views are present. The root is cast to ConstraintLayout
     * without a check, and the first missing view ends the method with an exception.
     */
    public static EditListBinding bind(View rootView) {
        // Tracks the id of the lookup in progress so the failure message names the view that was
        // not found.
        int id = 2131296492;
        TextView titleText = ViewBindings.findChildViewById(rootView, 2131296492);
        if (titleText != null) {
            id = 2131296501;
            EditText firstInput = ViewBindings.findChildViewById(rootView, 2131296501);
            if (firstInput != null) {
                id = 2131296503;
                EditText secondInput = ViewBindings.findChildViewById(rootView, 2131296503);
                if (secondInput != null) {
                    id = 2131296785;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131296785);
                    if (progressBar != null) {
                        id = 2131296810;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131296810);
                        if (recyclerView != null) {
                            return new EditListBinding((ConstraintLayout) rootView, titleText, firstInput, secondInput, progressBar, recyclerView);
                        }
                    }
                }
            }
        }

        // Only one missing view is named per failure, and it is always the earliest one in lookup
        // order.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
