/*
 * Binds the html_with_video_view layout: a RelativeLayout root with two RelativeLayout containers,
 * nonVideoLayout and videoLayout, and a VideoEnabledWebView. inflate inflates the layout and hands
 * the root to bind. bind looks up the three ids in that order and builds the binding only when all
 * are found. The binding only keeps the views; nothing here moves views between the two containers
 * or sets up the web view.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.html.VideoEnabledWebView;

public final class HtmlWithVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * Declared as the app's VideoEnabledWebView, so the view with id webView must be of that class
   * or a subclass, or its lookup fails with ClassCastException.
   */
  @NonNull
  public final VideoEnabledWebView webView;

  private HtmlWithVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout nonVideoLayout, @NonNull RelativeLayout videoLayout,
      @NonNull VideoEnabledWebView webView) {
    this.rootView = rootView;
    this.nonVideoLayout = nonVideoLayout;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlWithVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtmlWithVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.html_with_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlWithVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // nonVideoLayout is looked up first. If several ids are missing, the message names the
      // earliest one in this order.
      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      VideoEnabledWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and stored apart from the two child layouts.
      return new HtmlWithVideoViewBinding((RelativeLayout) rootView, nonVideoLayout, videoLayout,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
