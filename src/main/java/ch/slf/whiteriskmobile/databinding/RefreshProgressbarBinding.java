/*
 * Wraps the refresh_progressbar layout, whose root view is itself the ProgressBar. As a result,
 * getRoot and progressRefresh return the same object, and bind needs no child lookup.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.slf.whiteriskmobile.R;

public final class RefreshProgressbarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressRefresh;

  private RefreshProgressbarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressRefresh) {
    this.rootView = rootView;
    this.progressRefresh = progressRefresh;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.refresh_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshProgressbarBinding bind(@NonNull View rootView) {
    // A null root is the only failure checked here, reported as a NullPointerException with
    // message rootView. A root that is not a ProgressBar fails the cast below with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar progressRefresh = (ProgressBar) rootView;

    return new RefreshProgressbarBinding((ProgressBar) rootView, progressRefresh);
  }
}
