/*
 * Binds five children of a layout with a ConstraintLayout root, looking each up by id and failing
 * fast with NullPointerException on the first one missing. Only bind builds an instance, so once
 * it returns, getRoot and every field are non-null.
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

public final class EditListBinding {
    private final ConstraintLayout rootView;

    public final TextView emptyView;
    public final EditText startDateButton;
    public final EditText endDateButton;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;

    private EditListBinding(ConstraintLayout rootView, TextView emptyView, EditText startDateButton, EditText endDateButton, ProgressBar loadingView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.startDateButton = startDateButton;
        this.endDateButton = endDateButton;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the same view that was passed to bind, already cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order list_title_text, first_input, second_input, list_progress_bar,
     * recycler_view, and id follows that order. If first_input is absent, the message names
     * first_input and the remaining three ids are never searched.
     */
    public static EditListBinding bind(View rootView) {
        int id = R.id.list_title_text;
        TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.list_title_text);
        if (emptyView != null) {
            id = R.id.first_input;
            EditText startDateButton = ViewBindings.findChildViewById(rootView, R.id.first_input);
            if (startDateButton != null) {
                id = R.id.second_input;
                EditText endDateButton = ViewBindings.findChildViewById(rootView, R.id.second_input);
                if (endDateButton != null) {
                    id = R.id.list_progress_bar;
                    ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.list_progress_bar);
                    if (loadingView != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                        if (recyclerView != null) {
                            return new EditListBinding((ConstraintLayout) rootView, emptyView, startDateButton, endDateButton, loadingView, recyclerView);
                        }
                    }
                }
            }
        }

        // getResourceName expands the last attempted id into its full resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
