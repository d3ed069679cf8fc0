/*
 * Gives typed access to the av_bulletintextscreen layout: a validity title text view and a WebView
 * under a LinearLayout root. The inflate overloads create the hierarchy detached, attach it only
 * on request, and defer to bind. bind looks up both children and throws with the resource name of
 * the first one that is missing.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class AvBulletintextscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtValidityTitle;

  @NonNull
  public final WebView webAvalancheBulletin;

  private AvBulletintextscreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtValidityTitle, @NonNull WebView webAvalancheBulletin) {
    this.rootView = rootView;
    this.txtValidityTitle = txtValidityTitle;
    this.webAvalancheBulletin = webAvalancheBulletin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvBulletintextscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvBulletintextscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails with NullPointerException at addView, after the
    // layout has already been inflated.
    View root = inflater.inflate(R.layout.av_bulletintextscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvBulletintextscreenBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked first, so when both views are absent the error names txtValidityTitle.
    missingId: {
      id = R.id.txtValidityTitle;
      TextView txtValidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtValidityTitle == null) {
        break missingId;
      }

      id = R.id.webAvalancheBulletin;
      WebView webAvalancheBulletin = ViewBindings.findChildViewById(rootView, id);
      if (webAvalancheBulletin == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new AvBulletintextscreenBinding((LinearLayout) rootView, txtValidityTitle,
          webAvalancheBulletin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
