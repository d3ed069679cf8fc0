/*
 * Wraps the html_with_video_loading_view layout, which binds no child views; the binding only
 * exposes its RelativeLayout root through getRoot. inflate creates the view tree and bind casts
 * it. There is no id lookup and no missing-view exception.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.slf.whiteriskmobile.R;

/**
 * A view containing a {@link android.widget.RelativeLayout RelativeLayout} root.
 */
public final class HtmlWithVideoLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private HtmlWithVideoLoadingViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlWithVideoLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtmlWithVideoLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.html_with_video_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlWithVideoLoadingViewBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit null check is the only validation bind does
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new HtmlWithVideoLoadingViewBinding((RelativeLayout) rootView);
  }
}
