/*
 * Inflates dialog_photo without a parent and checks that the photo image, progress bar and close
 * button all exist before exposing them as non-null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telderel.intratime.R;

/** Binds the photo viewer dialog (layout dialog_photo): the photo, its progress bar and a close button. */
public final class DialogPhotoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View closeButton;

  private DialogPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView photoImage,
      @NonNull ProgressBar progressBar, @NonNull View closeButton) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.progressBar = progressBar;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the root and its layout params are not resolved
    // against a parent.
    View root = inflater.inflate(R.layout.dialog_photo, null, false);
    ImageView photoImage = ViewBindings.findChildViewById(root, R.id.photo_image);
    ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar);
    View closeButton = ViewBindings.findChildViewById(root, R.id.close_button);
    // All three are required; any one missing throws a NullPointerException that names the layout,
    // not the id.
    if (photoImage == null || progressBar == null || closeButton == null) {
      throw new NullPointerException("Missing required view in dialog_photo");
    }
    // The layout root must be a LinearLayout for this cast to hold.
    return new DialogPhotoBinding((LinearLayout) root, photoImage, progressBar, closeButton);
  }
}
