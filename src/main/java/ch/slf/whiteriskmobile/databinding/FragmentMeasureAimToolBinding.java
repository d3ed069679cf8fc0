/*
 * Binds the fragment_measure_aim_tool layout, whose FrameLayout root contains a single ComposeView
 * that callers reach through measureAimTool. inflate inflates the layout and passes the root to
 * bind. bind looks up that one id and builds the binding only if the view is found.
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

public final class FragmentMeasureAimToolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView measureAimTool;

  private FragmentMeasureAimToolBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView measureAimTool) {
    this.rootView = rootView;
    this.measureAimTool = measureAimTool;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureAimToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasureAimToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not the parent, and bind
    // casts it to FrameLayout. With attachToParent true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.fragment_measure_aim_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureAimToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.measure_aim_tool;
      ComposeView measureAimTool = ViewBindings.findChildViewById(rootView, id);
      if (measureAimTool == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMeasureAimToolBinding((FrameLayout) rootView, measureAimTool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
