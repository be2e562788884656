/*
 * Wraps an already inflated LinearLayout root and resolves six child views: two text fields, a
 * progress bar, a label, a RecyclerView and a footer text. bind checks them one at a time and
 * either builds the binding or throws naming the first view it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telderel.intratime.R;

/**
 * Binds the list panel included by CoordinatorToolbarSecondaryBinding: the two date fields, the
 * progress bar, the empty-state label, the list and the footer.
 */
public final class ListScreenBinding {
    private final LinearLayout rootView;

    public final TextView filterField;
    public final TextView searchField;
    public final ProgressBar progressBar;
    public final TextView labelText;
    public final RecyclerView recyclerView;
    public final TextView footerText;

    private ListScreenBinding(LinearLayout rootView, TextView filterField, TextView searchField, ProgressBar progressBar, TextView labelText, RecyclerView recyclerView, TextView footerText) {
        this.rootView = rootView;
        this.filterField = filterField;
        this.searchField = searchField;
        this.progressBar = progressBar;
        this.labelText = labelText;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListScreenBinding bind(View rootView) {
        // id always holds the last id tried, so when a lookup fails the throw at the end names
        // exactly that one.
        int id = R.id.filter_field;
        TextView filterField = ViewBindings.findChildViewById(rootView, id);
        // Each lookup runs only if all before it succeeded; e.g. if filter_field and search_field
        // are found but progress_bar is not, id stays R.id.progress_bar.
        if (filterField != null) {
            id = R.id.search_field;
            TextView searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField != null) {
                id = R.id.progress_bar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.label_text;
                    TextView labelText = ViewBindings.findChildViewById(rootView, id);
                    if (labelText != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.footer_text;
                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // Reached only when all six are non-null; the root must be a
                                // LinearLayout for the cast.
                                return new ListScreenBinding((LinearLayout) rootView, filterField, searchField, progressBar, labelText, recyclerView, footerText);
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch falls through to here with id set to the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
