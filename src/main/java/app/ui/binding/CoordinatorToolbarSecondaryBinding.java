/*
 * Gives typed access to the coordinator_toolbar_secondary layout: a CoordinatorLayout root, a
 * toolbar and a secondary panel bound through ListScreenBinding. bind finds secondary_panel, wraps
 * it, then finds toolbar, and the result also exposes the root as container. Any absent child
 * stops binding with a NullPointerException carrying that child's resource name.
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

public final class CoordinatorToolbarSecondaryBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Wraps the view found under R.id.secondary_panel; that panel's own children are reached through
   * this nested binding.
   */
  @NonNull
  public final ListScreenBinding secondaryPanel;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarSecondaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListScreenBinding secondaryPanel, @NonNull CoordinatorLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.secondaryPanel = secondaryPanel;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the inflater never attaches; attachToParent is
    // applied by hand, and a null parent with true throws from addView.
    View root = inflater.inflate(R.layout.coordinator_toolbar_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarSecondaryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.secondary_panel;
      View secondaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPanel == null) {
        break missingId;
      }
      ListScreenBinding binding_secondaryPanel = ListScreenBinding.bind(secondaryPanel);

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here for the private field; it is the same object as container.
      return new CoordinatorToolbarSecondaryBinding((CoordinatorLayout) rootView,
          binding_secondaryPanel, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
