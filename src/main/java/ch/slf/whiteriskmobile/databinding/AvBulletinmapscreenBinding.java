/*
 * Binds the av_bulletinmapscreen layout, whose FrameLayout root holds an AvalancheWarningView, a
 * sliding drawer with its handle, a validity title and a nested legend. bind walks the six
 * required children in order. The content child is not stored as a raw view but wrapped by
 * AvMapLegendeBinding.bind, so the legend's own binding rules apply to it. Any missing child
 * aborts with a NullPointerException naming its ID, and a successful call yields a binding whose
 * fields are all non-null.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.bulletin.ui.AvalancheWarningView;

public final class AvBulletinmapscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvalancheWarningView avalancheWarningView;

  /**
   * Binding of the included legend layout; its root is the view with ID content, reached through
   * content.getRoot().
   */
  @NonNull
  public final AvMapLegendeBinding content;

  @NonNull
  public final SlidingDrawer drawer;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final TextView txtValidityTitle;

  private AvBulletinmapscreenBinding(@NonNull FrameLayout rootView,
      @NonNull AvalancheWarningView avalancheWarningView, @NonNull AvMapLegendeBinding content,
      @NonNull SlidingDrawer drawer, @NonNull RelativeLayout drawerLayout,
      @NonNull ImageView handle, @NonNull TextView txtValidityTitle) {
    this.rootView = rootView;
    this.avalancheWarningView = avalancheWarningView;
    this.content = content;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.handle = handle;
    this.txtValidityTitle = txtValidityTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvBulletinmapscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvBulletinmapscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.av_bulletinmapscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvBulletinmapscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avalancheWarningView;
      AvalancheWarningView avalancheWarningView = ViewBindings.findChildViewById(rootView, id);
      if (avalancheWarningView == null) {
        break missingId;
      }

      id = R.id.content;
      // Looked up as a plain View because AvMapLegendeBinding.bind checks the included root's type
      // by casting it to LinearLayout.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs before the drawer lookups, so a content view of the wrong type throws
      // ClassCastException even if later views are also missing.
      AvMapLegendeBinding binding_content = AvMapLegendeBinding.bind(content);

      id = R.id.drawer;
      SlidingDrawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      RelativeLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.txtValidityTitle;
      TextView txtValidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtValidityTitle == null) {
        break missingId;
      }

      return new AvBulletinmapscreenBinding((FrameLayout) rootView, avalancheWarningView,
          binding_content, drawer, drawerLayout, handle, txtValidityTitle);
    }
    // Only the first missing view is reported; views after it in the lookup order are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
