/*
 * Binds the snow_product_button layout: a ConstraintLayout root with a remove-button image, a
 * teaser image and a text view. inflate creates the views and hands them to bind. bind resolves
 * the three children in a fixed order and stops at the first one that is missing, throwing with
 * its resource name.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class SnowProductButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView snowProductTeaserImageView;

  @NonNull
  public final TextView textView;

  private SnowProductButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView removeButton, @NonNull ImageView snowProductTeaserImageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.snowProductTeaserImageView = snowProductTeaserImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnowProductButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnowProductButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching; it is added only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.snow_product_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnowProductButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its id for the error below.
    int id;
    // The lookup order removeButton, teaser image, textView decides which id is reported when
    // several views are missing.
    missingId: {
      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.snow_product_teaser_image_view;
      ImageView snowProductTeaserImageView = ViewBindings.findChildViewById(rootView, id);
      if (snowProductTeaserImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SnowProductButtonBinding((ConstraintLayout) rootView, removeButton,
          snowProductTeaserImageView, textView);
    }
    // Example: if removeButton and the teaser image exist but textView is absent, id is
    // R.id.textView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
