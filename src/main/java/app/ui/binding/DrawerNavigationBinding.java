/*
 * Gives typed access to the drawer_navigation layout: a DrawerLayout root holding a navigation
 * view and a content panel bound through MainScreenBinding. bind casts the root first, then finds
 * drawer_content_panel and navigation_view. Any absent child ends binding with a
 * NullPointerException naming it, and the inflate overloads simply build the tree and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.telderel.intratime.R;

public final class DrawerNavigationBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, exposed under a field name alongside getRoot.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final MainScreenBinding contentPanel;

  @NonNull
  public final NavigationView navigationView;

  private DrawerNavigationBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull MainScreenBinding contentPanel, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.contentPanel = contentPanel;
    this.navigationView = navigationView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches.
    View root = inflater.inflate(R.layout.drawer_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      // Unlike the panel lookups, this cast comes first, so a root that is not a DrawerLayout
      // throws ClassCastException before any missing-view check.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawer_content_panel;
      View contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }
      // Binding the content panel also checks the main screen's own required views before
      // navigation_view is looked up, so a gap there fails this bind too.
      MainScreenBinding binding_contentPanel = MainScreenBinding.bind(contentPanel);

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new DrawerNavigationBinding((DrawerLayout) rootView, drawer, binding_contentPanel,
          navigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
