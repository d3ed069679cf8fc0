/*
 * Wraps the views of the activity_main layout so callers reach them as typed fields instead of
 * looking up IDs. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or pass an existing view hierarchy to bind directly. bind casts the root to
 * ConstraintLayout, then looks up each required child in a fixed order and throws as soon as one
 * is missing, so a constructed binding always holds non-null views.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * container is the same object as rootView, because bind casts the one root view for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final CoordinatorLayout evlalixRootFullscreen;

  @NonNull
  public final FrameLayout evlalixRootNormal;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView navigation,
      @NonNull CoordinatorLayout evlalixRootFullscreen,
      @NonNull FrameLayout evlalixRootNormal) {
    this.rootView = rootView;
    this.container = container;
    this.navigation = navigation;
    this.evlalixRootFullscreen = evlalixRootFullscreen;
    this.evlalixRootNormal = evlalixRootNormal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards, so the returned
    // root is the inflated layout itself rather than the parent. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first missing view for the error message below.
    missingId: {
      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.evlalix_root_fullscreen;
      CoordinatorLayout evlalixRootFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (evlalixRootFullscreen == null) {
        break missingId;
      }

      id = R.id.evlalix_root_normal;
      FrameLayout evlalixRootNormal = ViewBindings.findChildViewById(rootView, id);
      if (evlalixRootNormal == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, container, navigation,
          evlalixRootFullscreen, evlalixRootNormal);
    }
    // For example, if navigation is absent, id still holds R.id.navigation and getResourceName
    // yields its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
