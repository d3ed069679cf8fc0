/*
 * Collects typed references to twelve child views of a LinearLayout root: a Button, an
 * ImageButton, two TextViews, a ListView and seven ImageViews. inflate builds the tree from
 * R.layout.tab_moreview and calls bind. bind resolves each id in turn and constructs the binding
 * only when all twelve are present; otherwise it throws with the name of the first one it could
 * not find.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

/**
 * Instances are immutable: every view reference is final and set once by the private constructor.
 */
public final class TabMoreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSLFWebsite;

  @NonNull
  public final ImageButton btnEvlaLixWebsite;

  @NonNull
  public final TextView fishClickCounter;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView redCrossLogo;

  @NonNull
  public final ImageView slfFacebook;

  @NonNull
  public final ImageView slfInstagram;

  @NonNull
  public final ImageView slfLogo;

  @NonNull
  public final ImageView slfTwitter;

  @NonNull
  public final ImageView slfYouTube;

  @NonNull
  public final ImageView suvaLogo;

  @NonNull
  public final TextView trackingClickCounter;

  /**
   * Argument order matches the order in which bind searches; keep the call in bind aligned when
   * adding or reordering views.
   */
  private TabMoreviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnSLFWebsite,
      @NonNull ImageButton btnEvlaLixWebsite, @NonNull TextView fishClickCounter,
      @NonNull ListView listView, @NonNull ImageView redCrossLogo, @NonNull ImageView slfFacebook,
      @NonNull ImageView slfInstagram, @NonNull ImageView slfLogo, @NonNull ImageView slfTwitter,
      @NonNull ImageView slfYouTube, @NonNull ImageView suvaLogo,
      @NonNull TextView trackingClickCounter) {
    this.rootView = rootView;
    this.btnSLFWebsite = btnSLFWebsite;
    this.btnEvlaLixWebsite = btnEvlaLixWebsite;
    this.fishClickCounter = fishClickCounter;
    this.listView = listView;
    this.redCrossLogo = redCrossLogo;
    this.slfFacebook = slfFacebook;
    this.slfInstagram = slfInstagram;
    this.slfLogo = slfLogo;
    this.slfTwitter = slfTwitter;
    this.slfYouTube = slfYouTube;
    this.suvaLogo = suvaLogo;
    this.trackingClickCounter = trackingClickCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabMoreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false); the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabMoreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches manually afterwards, so root is the layout's top view
    // rather than the parent.
    View root = inflater.inflate(R.layout.tab_moreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabMoreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the shared
    // throw, with id recording which lookup failed.
    missingId: {
      id = R.id.btnSLFWebsite;
      // findChildViewById searches only beneath rootView and returns null when rootView is not a
      // ViewGroup, so such a view fails at this first lookup with btnSLFWebsite's name in the
      // message.
      Button btnSLFWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnSLFWebsite == null) {
        break missingId;
      }

      id = R.id.btnEvlaLixWebsite;
      ImageButton btnEvlaLixWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnEvlaLixWebsite == null) {
        break missingId;
      }

      id = R.id.fishClickCounter;
      TextView fishClickCounter = ViewBindings.findChildViewById(rootView, id);
      if (fishClickCounter == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.redCrossLogo;
      ImageView redCrossLogo = ViewBindings.findChildViewById(rootView, id);
      if (redCrossLogo == null) {
        break missingId;
      }

      id = R.id.slfFacebook;
      ImageView slfFacebook = ViewBindings.findChildViewById(rootView, id);
      if (slfFacebook == null) {
        break missingId;
      }

      id = R.id.slfInstagram;
      ImageView slfInstagram = ViewBindings.findChildViewById(rootView, id);
      if (slfInstagram == null) {
        break missingId;
      }

      id = R.id.slfLogo;
      ImageView slfLogo = ViewBindings.findChildViewById(rootView, id);
      if (slfLogo == null) {
        break missingId;
      }

      id = R.id.slfTwitter;
      ImageView slfTwitter = ViewBindings.findChildViewById(rootView, id);
      if (slfTwitter == null) {
        break missingId;
      }

      id = R.id.slfYouTube;
      ImageView slfYouTube = ViewBindings.findChildViewById(rootView, id);
      if (slfYouTube == null) {
        break missingId;
      }

      id = R.id.suvaLogo;
      ImageView suvaLogo = ViewBindings.findChildViewById(rootView, id);
      if (suvaLogo == null) {
        break missingId;
      }

      // Last required view; reaching the constructor below means every lookup succeeded.
      id = R.id.trackingClickCounter;
      TextView trackingClickCounter = ViewBindings.findChildViewById(rootView, id);
      if (trackingClickCounter == null) {
        break missingId;
      }

      // The root cast throws ClassCastException rather than the NullPointerException below if
      // rootView is some other ViewGroup type.
      return new TabMoreviewBinding((LinearLayout) rootView, btnSLFWebsite, btnEvlaLixWebsite,
          fishClickCounter, listView, redCrossLogo, slfFacebook, slfInstagram, slfLogo, slfTwitter,
          slfYouTube, suvaLogo, trackingClickCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown on purpose as the signal for a missing required view; the
    // message ends with the resource name, for example a package-qualified
    // id/trackingClickCounter.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
