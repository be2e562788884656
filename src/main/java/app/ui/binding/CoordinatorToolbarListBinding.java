/*
 * Gives typed access to the coordinator_toolbar_list layout: a CoordinatorLayout root, a toolbar
 * and a list panel bound through StatusScrollBinding. It keeps no separate container field, so the
 * root is reachable only through getRoot. bind checks list_panel, then toolbar, before building
 * the instance.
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

public final class CoordinatorToolbarListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StatusScrollBinding listPanel;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatusScrollBinding listPanel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.listPanel = listPanel;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent after
    // inflation, before binding.
    View root = inflater.inflate(R.layout.coordinator_toolbar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.list_panel;
      View listPanel = ViewBindings.findChildViewById(rootView, id);
      if (listPanel == null) {
        break missingId;
      }
      // Binding the nested panel before the toolbar lookup means failures inside the panel come
      // first.
      StatusScrollBinding binding_listPanel = StatusScrollBinding.bind(listPanel);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The only cast of rootView is here, after both lookups, so a root of another type passes
      // the missing-view checks and then throws ClassCastException.
      return new CoordinatorToolbarListBinding((CoordinatorLayout) rootView, binding_listPanel,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
