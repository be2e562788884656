/*
 * Gives typed access to the coordinator_toolbar_tertiary layout: a CoordinatorLayout root, a
 * toolbar and a tertiary panel that, like the status layout's panel, is bound through
 * EditListBinding. Callers inflate through either overload or call bind directly. bind resolves
 * tertiary_panel, then toolbar, and throws a NullPointerException naming the first absent one.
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

public final class CoordinatorToolbarTertiaryBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the EditListBinding wrapped around the view with id R.id.tertiary_panel, not the raw
   * view.
   */
  @NonNull
  public final EditListBinding tertiaryPanel;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarTertiaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditListBinding tertiaryPanel, @NonNull CoordinatorLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.tertiaryPanel = tertiaryPanel;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarTertiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarTertiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the add is done below by calling
    // addView on it.
    View root = inflater.inflate(R.layout.coordinator_toolbar_tertiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarTertiaryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.tertiary_panel;
      View tertiaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryPanel == null) {
        break missingId;
      }
      EditListBinding binding_tertiaryPanel = EditListBinding.bind(tertiaryPanel);

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      // Example: a tree with tertiary_panel but no toolbar breaks here with id set to
      // R.id.toolbar, and the exception names the toolbar resource.
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorToolbarTertiaryBinding((CoordinatorLayout) rootView,
          binding_tertiaryPanel, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
