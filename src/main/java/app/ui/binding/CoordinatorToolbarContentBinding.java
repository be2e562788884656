/*
 * Gives typed access to the coordinator_toolbar_content layout, whose root is a CoordinatorLayout
 * holding a toolbar and a content panel bound through ScrollFormBinding. The inflate overloads
 * inflate the layout and hand the tree to bind. bind looks up content_panel first and toolbar
 * second, failing with a NullPointerException that names whichever is missing.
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

public final class CoordinatorToolbarContentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ScrollFormBinding contentPanel;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ScrollFormBinding contentPanel, @NonNull CoordinatorLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the view is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coordinator_toolbar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarContentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.content_panel;
      View contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar is checked, so a fault inside the content panel's
      // own views is raised from this call first.
      ScrollFormBinding binding_contentPanel = ScrollFormBinding.bind(contentPanel);

      // The cast sits after the first lookup: a root that is not a CoordinatorLayout and also
      // lacks content_panel reports the missing id, not a ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorToolbarContentBinding((CoordinatorLayout) rootView,
          binding_contentPanel, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
