/*
 * Gives typed access to the login_form layout: a ScrollView root holding a logo, email and
 * password fields with their TextInputLayout wrappers, a submit button, a message text and a
 * header panel bound through IncludedHeaderBinding. Both inflate overloads end in bind, which
 * looks up nine child views in a fixed order and throws a NullPointerException naming the first
 * that is absent. Once built, every field is non-null and the root doubles as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telderel.intratime.R;

public final class LoginFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * Bound from the view with id R.id.header_panel, so the field name and the resource id differ;
   * look for header_panel when changing the layout.
   */
  @NonNull
  public final IncludedHeaderBinding statusPanel;

  @NonNull
  public final ImageView logoImage;

  /**
   * Same ScrollView as rootView, cast in bind after the logo lookup.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView messageText;

  private LoginFormBinding(@NonNull ScrollView rootView, @NonNull MaterialButton submitButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText passwordInput, @NonNull IncludedHeaderBinding statusPanel,
      @NonNull ImageView logoImage, @NonNull ScrollView container,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.statusPanel = statusPanel;
    this.logoImage = logoImage;
    this.container = container;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.messageText = messageText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true; the add to parent follows, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set.
    int id;
    missingId: {
      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The content layout's id is login_content_layout, not content_layout, and this lookup
      // depends on that exact resource name.
      id = R.id.login_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // Example: a tree with email_input but no password_input leaves id at R.id.password_input,
      // so the message names that field and header_panel onward are never looked up.
      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.header_panel;
      View statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }
      // The header panel's own bind runs before the logo and text fields are checked, so a fault
      // inside the header surfaces first.
      IncludedHeaderBinding binding_statusPanel = IncludedHeaderBinding.bind(statusPanel);

      id = R.id.login_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // A root that is not a ScrollView passes the first six lookups and then fails here with
      // ClassCastException.
      ScrollView container = (ScrollView) rootView;

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LoginFormBinding((ScrollView) rootView, submitButton, contentLayout, emailInput,
          passwordInput, binding_statusPanel, logoImage, container, emailLayout, passwordLayout,
          messageText);
    }
    // Only a break reaches here, with id naming the lookup that failed; getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
