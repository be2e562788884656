/*
 * Gives typed access to the coordinator_toolbar_footer layout: a CoordinatorLayout root, a toolbar
 * and a footer panel bound through ProgressPanelBinding. Callers inflate through either overload
 * or call bind on an existing tree. The result keeps the root, the same root again as container,
 * and the two children, all non-null.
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

public final class CoordinatorToolbarFooterBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressPanelBinding footerPanel;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarFooterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressPanelBinding footerPanel, @NonNull CoordinatorLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footerPanel = footerPanel;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_toolbar_footer, parent, false);
    // attachToParent is honoured by adding the inflated root here rather than through the
    // inflater, so parent must be non-null whenever it is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarFooterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.footer_panel;
      View footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }
      ProgressPanelBinding binding_footerPanel = ProgressPanelBinding.bind(footerPanel);

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Example: a tree holding footer_panel but no toolbar leaves the block with id equal to
      // R.id.toolbar, so the exception names the toolbar resource, never the panel.
      return new CoordinatorToolbarFooterBinding((CoordinatorLayout) rootView, binding_footerPanel,
          container, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
