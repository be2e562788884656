/*
 * Inflates expense_list, optionally adds it to a parent, and finds the two date text views, the
 * progress view, the RecyclerView and the empty view; if any is missing, inflation fails at once
 * instead of leaving a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telderel.intratime.R;

/** Binds the expense list (layout expense_list): the two date fields, the busy spinner, the empty label and the list. */
public final class ExpenseListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView startDateView;

  @NonNull
  public final TextView endDateView;

  @NonNull
  public final View progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View emptyView;

  private ExpenseListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView startDateView,
      @NonNull TextView endDateView, @NonNull View progressView, @NonNull RecyclerView recyclerView,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.startDateView = startDateView;
    this.endDateView = endDateView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root gets layout params from parent while this method still
    // returns the root itself; adding happens separately below.
    View root = inflater.inflate(R.layout.expense_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, in which case parent must be non-null.
      parent.addView(root);
    }
    TextView startDateView = ViewBindings.findChildViewById(root, R.id.start_date_view);
    TextView endDateView = ViewBindings.findChildViewById(root, R.id.end_date_view);
    View progressView = ViewBindings.findChildViewById(root, R.id.progress_view);
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
    View emptyView = ViewBindings.findChildViewById(root, R.id.empty_view);
    // All five views are required; any missing one throws a message naming only the layout.
    if (startDateView == null || endDateView == null || progressView == null || recyclerView == null
        || emptyView == null) {
      throw new NullPointerException("Missing required view in expense_list");
    }
    // The layout root must be a ConstraintLayout for this cast to hold.
    return new ExpenseListBinding((ConstraintLayout) root, startDateView, endDateView, progressView,
        recyclerView, emptyView);
  }
}
