/*
 * Resolves six required children of a LinearLayout panel by id in one loop, throwing on the first
 * missing one, then casts each found view into its typed field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.telderel.intratime.R;

/**
 * Binds the included list panel (layout panel_progress): status filter label, "more" button,
 * progress bar, empty view and the refreshable list.
 */
public final class ProgressPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View moreButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private ProgressPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText,
      @NonNull View moreButton, @NonNull ProgressBar progressBar, @NonNull View emptyView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.emptyView = emptyView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
    // Order matters: views[i] comes from ids[i], and the constructor call below reads indexes 0 to
    // 5 in this order, so both must change together.
    int[] ids = {R.id.status_text, R.id.more_button, R.id.progress_bar, R.id.empty_view,
        R.id.swipe_refresh, R.id.recycler_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Stops at the first missing id; later ids are not checked.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Only null is checked, not the type; a view of the wrong class under one of these ids fails
    // here with ClassCastException.
    return new ProgressPanelBinding((LinearLayout) rootView, (TextView) views[0], views[1],
        (ProgressBar) views[2], views[3], (SwipeRefreshLayout) views[4], (RecyclerView) views[5]);
  }
}
