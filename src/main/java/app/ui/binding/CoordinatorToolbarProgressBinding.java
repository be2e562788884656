/*
 * Gives typed access to the coordinator_toolbar_progress layout: a CoordinatorLayout root with a
 * toolbar, a bare progress view and a panel bound through ProgressPanelBinding. bind resolves
 * progress_view, progress_panel and toolbar in that order. The first one that is absent ends the
 * labelled block, and its id feeds the NullPointerException message. The inflate overloads only
 * create the tree and pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.telderel.intratime.R;

public final class CoordinatorToolbarProgressBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held as a plain View, not a nested binding, so callers get only View methods on it.
   */
  @NonNull
  public final View progressView;

  @NonNull
  public final ProgressPanelBinding progressPanel;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View progressView, @NonNull ProgressPanelBinding progressPanel,
      @NonNull CoordinatorLayout container, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.progressPanel = progressPanel;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_toolbar_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarProgressBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Example: with progress_view present and progress_panel absent, id is R.id.progress_panel
      // at the break, so the message names that panel and toolbar is never looked up.
      id = R.id.progress_panel;
      View progressPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressPanel == null) {
        break missingId;
      }
      ProgressPanelBinding binding_progressPanel = ProgressPanelBinding.bind(progressPanel);

      // Cast after two lookups, so a root of the wrong type still reports a missing progress view
      // or panel before failing on the cast.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorToolbarProgressBinding((CoordinatorLayout) rootView, progressView,
          binding_progressPanel, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
