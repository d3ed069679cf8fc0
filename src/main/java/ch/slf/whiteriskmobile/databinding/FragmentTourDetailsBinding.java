/*
 * Binds the fragment_tour_details layout, a FrameLayout root whose content is a ComposeView found
 * by tour_details_compose_view. A caller either inflates through one of the inflate overloads or
 * passes an existing root to bind. Both routes end in bind's single lookup, which either returns
 * the binding or throws naming the missing id.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class FragmentTourDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView tourDetailsComposeView;

  private FragmentTourDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView tourDetailsComposeView) {
    this.rootView = rootView;
    this.tourDetailsComposeView = tourDetailsComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. When attachToParent is true, the root is
   * added to parent by a separate addView call, so a null parent then throws.
   */
  @NonNull
  public static FragmentTourDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tour_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tour_details_compose_view;
      ComposeView tourDetailsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (tourDetailsComposeView == null) {
        break missingId;
      }

      return new FragmentTourDetailsBinding((FrameLayout) rootView, tourDetailsComposeView);
    }
    // Reached only when the lookup broke out, with id still holding
    // R.id.tour_details_compose_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
