/*
 * Gives typed access to the coordinator_toolbar_banner layout: its CoordinatorLayout root, a
 * toolbar and a nested panel wrapped in an InputListBinding. Both inflate overloads end in bind,
 * which can also be called on a view tree built elsewhere. bind fetches each required child in a
 * fixed order and throws a NullPointerException naming the first one absent, so a returned
 * instance never holds a null field.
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

public final class CoordinatorToolbarBannerBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InputListBinding bannerPanel;

  /**
   * Same object as rootView, cast in bind; it offers the root under a field name as well as
   * through getRoot.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarBannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InputListBinding bannerPanel, @NonNull CoordinatorLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerPanel = bannerPanel;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params without adding the view;
    // the add happens below. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.coordinator_toolbar_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarBannerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.banner_panel;
      View bannerPanel = ViewBindings.findChildViewById(rootView, id);
      if (bannerPanel == null) {
        break missingId;
      }
      InputListBinding binding_bannerPanel = InputListBinding.bind(bannerPanel);

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorToolbarBannerBinding((CoordinatorLayout) rootView, binding_bannerPanel,
          container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
