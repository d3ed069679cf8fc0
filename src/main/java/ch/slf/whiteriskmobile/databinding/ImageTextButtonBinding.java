/*
 * Binds the image_text_button layout, a FrameLayout root holding a Button, an ImageView, a
 * LinearLayout and a TextView. Unlike the other child fields, imageTextButton is not looked up:
 * bind uses the root itself for it, so getRoot and imageTextButton return the same object. inflate
 * inflates the layout and passes its root to bind. bind checks the remaining four ids in order and
 * throws naming the first one that is absent.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class ImageTextButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Same object as rootView. It is exposed publicly because rootView is private and getRoot is the
   * only other way to reach it.
   */
  @NonNull
  public final FrameLayout imageTextButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView textField;

  private ImageTextButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull FrameLayout imageTextButton, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutContent, @NonNull TextView textField) {
    this.rootView = rootView;
    this.button = button;
    this.imageTextButton = imageTextButton;
    this.imageView = imageView;
    this.layoutContent = layoutContent;
    this.textField = textField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root, which bind casts twice, once
    // for rootView and once for imageTextButton.
    View root = inflater.inflate(R.layout.image_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // No lookup is done for the root, because findChildViewById searches only below rootView and
      // would not find the root's own id. This assignment cannot fail, so it needs no id.
      FrameLayout imageTextButton = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.textField;
      TextView textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      return new ImageTextButtonBinding((FrameLayout) rootView, button, imageTextButton, imageView,
          layoutContent, textField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
