/*
 * Wraps the av_map_legende layout, which exposes no child views, only its LinearLayout root. It is
 * used on its own through inflate, or nested inside AvBulletinmapscreenBinding, which calls bind
 * on the included view.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ch.slf.whiteriskmobile.R;

public final class AvMapLegendeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AvMapLegendeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvMapLegendeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvMapLegendeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.av_map_legende, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvMapLegendeBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root. A root
    // that is not a LinearLayout still fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AvMapLegendeBinding((LinearLayout) rootView);
  }
}
