/*
 * Binds form_reset_pin, a scrolling form with an included header panel, a content layout, two
 * panels, three buttons and one text input. inflate only inflates without a parent and passes the
 * root to bind, which resolves each view through find and builds the nested header binding from
 * the header_panel view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;

/**
 * Binds the one-field form with a busy header: the first panel holds the input and its buttons,
 * the second panel the confirmation shown once the form was sent.
 */
public final class FormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final IncludedHeaderBinding headerBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final EditText inputField;

  private FormBinding(@NonNull ScrollView rootView, @NonNull IncludedHeaderBinding headerBinding,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout firstPanel,
      @NonNull LinearLayout secondPanel, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
      @NonNull TextInputLayout inputLayout, @NonNull EditText inputField) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root.
    return bind(inflater.inflate(R.layout.form_reset_pin, null, false));
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right: the ScrollView cast first, then the header panel,
    // then each id in order, so the first missing view in that order is the one reported.
    return new FormBinding((ScrollView) rootView,
        IncludedHeaderBinding.bind(find(rootView, R.id.header_panel)),
        find(rootView, R.id.content_layout), find(rootView, R.id.first_panel),
        find(rootView, R.id.second_panel), find(rootView, R.id.first_button),
        find(rootView, R.id.second_button), find(rootView, R.id.third_button),
        find(rootView, R.id.input_layout), find(rootView, R.id.input_field));
  }

  /**
   * T is inferred from the constructor parameter each call feeds, so a view of another class under
   * that id fails with ClassCastException at the call site rather than here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its readable "package:type/name" form for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
