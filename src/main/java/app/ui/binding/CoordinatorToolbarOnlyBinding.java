/*
 * Gives typed access to the coordinator_toolbar_only layout: a CoordinatorLayout root, a toolbar
 * and a single panel bound through DetailBinding. Both inflate overloads funnel into bind. bind
 * resolves only_panel and then toolbar, and either returns a binding whose fields are all non-null
 * or throws naming the first missing id.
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

public final class CoordinatorToolbarOnlyBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DetailBinding onlyPanel;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarOnlyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DetailBinding onlyPanel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.onlyPanel = onlyPanel;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_toolbar_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarOnlyBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.only_panel;
      View onlyPanel = ViewBindings.findChildViewById(rootView, id);
      if (onlyPanel == null) {
        break missingId;
      }
      // The nested DetailBinding wraps the found panel view, not the root.
      DetailBinding binding_onlyPanel = DetailBinding.bind(onlyPanel);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only here, once both children are found, so the missing-view checks
      // always run before any type check of the root.
      return new CoordinatorToolbarOnlyBinding((CoordinatorLayout) rootView, binding_onlyPanel,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
