/*
 * Binds the fragment_slope layout: a LinearLayout root holding a FrameLayout found by
 * camera_preview and a RotateTextView found by tvSlope. inflate builds the view tree and hands its
 * root to bind. bind looks up both ids in that order and only then creates the binding, so callers
 * always get both fields set.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.misc.RotateTextView;

public final class FragmentSlopeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final RotateTextView tvSlope;

  /**
   * Private; only bind calls it, after both lookups have returned views.
   */
  private FragmentSlopeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cameraPreview,
      @NonNull RotateTextView tvSlope) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.tvSlope = tvSlope;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_slope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlopeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // camera_preview is checked first, so if both ids are missing the exception names
      // camera_preview.
      id = R.id.camera_preview;
      FrameLayout cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.tvSlope;
      RotateTextView tvSlope = ViewBindings.findChildViewById(rootView, id);
      if (tvSlope == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The two children may sit at any depth below it, since the
      // lookup searches all descendants.
      return new FragmentSlopeBinding((LinearLayout) rootView, cameraPreview, tvSlope);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
