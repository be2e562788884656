/*
 * Gives typed access to the coordinator_toolbar_sheet layout: a CoordinatorLayout root holding a
 * toolbar and a sheet panel bound through SearchListBinding. The inflate overloads build the tree
 * and defer to bind. bind finds sheet_panel, then toolbar, and either returns a fully populated
 * instance or throws naming the first missing id.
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

public final class CoordinatorToolbarSheetBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SearchListBinding sheetPanel;

  /**
   * Same object as the root returned by getRoot, held under a second name.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorToolbarSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SearchListBinding sheetPanel, @NonNull CoordinatorLayout container,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.sheetPanel = sheetPanel;
    this.container = container;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorToolbarSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params, not for attaching, lets the attach step run separately
    // before bind.
    View root = inflater.inflate(R.layout.coordinator_toolbar_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorToolbarSheetBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.sheet_panel;
      View sheetPanel = ViewBindings.findChildViewById(rootView, id);
      if (sheetPanel == null) {
        break missingId;
      }
      SearchListBinding binding_sheetPanel = SearchListBinding.bind(sheetPanel);

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorToolbarSheetBinding((CoordinatorLayout) rootView, binding_sheetPanel,
          container, toolbar);
    }
    // Reached only through a break, with id still holding the lookup that failed, for example
    // R.id.sheet_panel when the panel is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
