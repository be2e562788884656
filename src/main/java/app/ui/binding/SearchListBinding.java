package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the ConstraintLayout root and five child views. It has the same five views, in the same
 * order, as EditListBinding, so a layout change that affects one probably affects the other.
 */
public final class SearchListBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;
    public final EditText firstInput;
    public final EditText secondInput;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private SearchListBinding(ConstraintLayout rootView, TextView titleText, EditText firstInput, EditText secondInput, ProgressBar progressBar, RecyclerView recyclerView) {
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
     * Returns a binding only when all five ids are found under rootView. Otherwise it throws
     * NullPointerException naming the first missing view. The root is cast to ConstraintLayout
     * without a check.
     */
    public static SearchListBinding bind(View rootView) {
        // id follows each lookup so that the failure message names the view that was not found.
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
                            return new SearchListBinding((ConstraintLayout) rootView, titleText, firstInput, secondInput, progressBar, recyclerView);
                        }
                    }
                }
            }
        }

        // Only the first missing view is reported. A second missing view shows up only after the
        // first one is restored.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
