/*
 * Binds five children under a ConstraintLayout root, using the same five ids in the same order as
 * EditListBinding but with different field names. bind succeeds only when all five are found;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telderel.intratime.R;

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

    /**
     * Returns the view originally passed to bind, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchListBinding bind(View rootView) {
        // id is updated before each lookup. For example, with list_title_text and first_input
        // present but second_input absent, id is second_input at the throw, and list_progress_bar
        // and recycler_view are never searched.
        int id = R.id.list_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.list_title_text);
        if (titleText != null) {
            id = R.id.first_input;
            EditText firstInput = ViewBindings.findChildViewById(rootView, R.id.first_input);
            if (firstInput != null) {
                id = R.id.second_input;
                EditText secondInput = ViewBindings.findChildViewById(rootView, R.id.second_input);
                if (secondInput != null) {
                    id = R.id.list_progress_bar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.list_progress_bar);
                    if (progressBar != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                        if (recyclerView != null) {
                            // The cast to ConstraintLayout runs only here, so a root of the wrong
                            // type surfaces as ClassCastException only when every child exists.
                            return new SearchListBinding((ConstraintLayout) rootView, titleText, firstInput, secondInput, progressBar, recyclerView);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
