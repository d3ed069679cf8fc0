/*
 * Holds direct references to the views of the fragment_av_bulletin_screen layout, so callers need
 * no repeated id lookups. Callers get an instance from inflate, which inflates the layout and
 * hands its root to bind, or they call bind on a root that is already inflated. bind looks up
 * twenty-four child ids in a fixed order and builds the object only once every one is found. The
 * constructor is private, so every instance has all fields set. The fields are final and public,
 * so callers read the views directly and never reassign them.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.misc.ImageTextButton;

import com.google.android.material.tabs.TabLayout;

public final class FragmentAvBulletinScreenBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is typed as LinearLayout, so the top view of the inflated layout
   * must be a LinearLayout or bind fails on its cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeSpecialInfoButton;

  @NonNull
  public final LinearLayout feedback;

  /**
   * Three buttons of the app's ImageTextButton type. Each is looked up by its own id, so a missing
   * or renamed id breaks only that one lookup.
   */
  @NonNull
  public final ImageTextButton imgBtnTeaserMap;

  @NonNull
  public final ImageTextButton imgBtnTeaserMap1;

  @NonNull
  public final ImageTextButton imgBtnTeaserMap2;

  @NonNull
  public final LinearLayout layoutDelay;

  @NonNull
  public final LinearLayout layoutFlashBoxes;

  @NonNull
  public final LinearLayout layoutOneDanger;

  @NonNull
  public final LinearLayout layoutSummer;

  @NonNull
  public final LinearLayout layoutTwoDangers;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout snowCover;

  @NonNull
  public final LinearLayout specialInfoLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView txtDelay;

  @NonNull
  public final TextView txtDelayTitle;

  @NonNull
  public final TextView txtFlash;

  @NonNull
  public final TextView txtSpecialInfo;

  @NonNull
  public final TextView txtSpecialInfoTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValidity;

  /**
   * Three WebView fields. The binding only holds them; loading any content into them is left to
   * the caller.
   */
  @NonNull
  public final WebView webFeedback;

  @NonNull
  public final WebView webSnowCover;

  @NonNull
  public final WebView webSummer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores each
   * argument without further checks.
   */
  private FragmentAvBulletinScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeSpecialInfoButton, @NonNull LinearLayout feedback,
      @NonNull ImageTextButton imgBtnTeaserMap, @NonNull ImageTextButton imgBtnTeaserMap1,
      @NonNull ImageTextButton imgBtnTeaserMap2, @NonNull LinearLayout layoutDelay,
      @NonNull LinearLayout layoutFlashBoxes, @NonNull LinearLayout layoutOneDanger,
      @NonNull LinearLayout layoutSummer, @NonNull LinearLayout layoutTwoDangers,
      @NonNull ScrollView scrollView, @NonNull LinearLayout snowCover,
      @NonNull LinearLayout specialInfoLayout, @NonNull TabLayout tabs, @NonNull TextView txtDelay,
      @NonNull TextView txtDelayTitle, @NonNull TextView txtFlash, @NonNull TextView txtSpecialInfo,
      @NonNull TextView txtSpecialInfoTitle, @NonNull TextView txtTitle,
      @NonNull TextView txtValidity, @NonNull WebView webFeedback, @NonNull WebView webSnowCover,
      @NonNull WebView webSummer) {
    this.rootView = rootView;
    this.closeSpecialInfoButton = closeSpecialInfoButton;
    this.feedback = feedback;
    this.imgBtnTeaserMap = imgBtnTeaserMap;
    this.imgBtnTeaserMap1 = imgBtnTeaserMap1;
    this.imgBtnTeaserMap2 = imgBtnTeaserMap2;
    this.layoutDelay = layoutDelay;
    this.layoutFlashBoxes = layoutFlashBoxes;
    this.layoutOneDanger = layoutOneDanger;
    this.layoutSummer = layoutSummer;
    this.layoutTwoDangers = layoutTwoDangers;
    this.scrollView = scrollView;
    this.snowCover = snowCover;
    this.specialInfoLayout = specialInfoLayout;
    this.tabs = tabs;
    this.txtDelay = txtDelay;
    this.txtDelayTitle = txtDelayTitle;
    this.txtFlash = txtFlash;
    this.txtSpecialInfo = txtSpecialInfo;
    this.txtSpecialInfoTitle = txtSpecialInfoTitle;
    this.txtTitle = txtTitle;
    this.txtValidity = txtValidity;
    this.webFeedback = webFeedback;
    this.webSnowCover = webSnowCover;
    this.webSummer = webSummer;
  }

  /**
   * Returns the same LinearLayout that bind received. It is typed narrower than View so callers
   * can use LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The caller is then responsible for
   * adding getRoot to a view hierarchy.
   */
  @NonNull
  public static FragmentAvBulletinScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so parent only supplies layout params for the root.
   * When attachToParent is true, the root is added afterwards with addView. A null parent with
   * attachToParent true throws NullPointerException on that addView call.
   */
  @NonNull
  public static FragmentAvBulletinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent is, so that inflate returns the layout root itself
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_av_bulletin_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run even on a freshly inflated root, so a layout that lacks an id fails here
    // rather than on first use of the field.
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView by id. On success, all views go to the private
   * constructor; otherwise id names the missing one. Example: if txtFlash is absent, the first
   * sixteen lookups succeed, id is R.id.txtFlash when the block is left, and the exception names
   * that resource.
   */
  @NonNull
  public static FragmentAvBulletinScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so any break carries the id that has just failed.
      id = R.id.closeSpecialInfoButton;
      // findChildViewById returns null when no descendant has the id. The result type is inferred
      // from the variable, so a view of a different class under that id fails with
      // ClassCastException here rather than returning null.
      ImageView closeSpecialInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (closeSpecialInfoButton == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.imgBtnTeaserMap;
      ImageTextButton imgBtnTeaserMap = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTeaserMap == null) {
        break missingId;
      }

      id = R.id.imgBtnTeaserMap1;
      ImageTextButton imgBtnTeaserMap1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTeaserMap1 == null) {
        break missingId;
      }

      id = R.id.imgBtnTeaserMap2;
      ImageTextButton imgBtnTeaserMap2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnTeaserMap2 == null) {
        break missingId;
      }

      id = R.id.layoutDelay;
      LinearLayout layoutDelay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelay == null) {
        break missingId;
      }

      id = R.id.layoutFlashBoxes;
      LinearLayout layoutFlashBoxes = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlashBoxes == null) {
        break missingId;
      }

      id = R.id.layoutOneDanger;
      LinearLayout layoutOneDanger = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneDanger == null) {
        break missingId;
      }

      id = R.id.layoutSummer;
      LinearLayout layoutSummer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummer == null) {
        break missingId;
      }

      id = R.id.layoutTwoDangers;
      LinearLayout layoutTwoDangers = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoDangers == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.snowCover;
      LinearLayout snowCover = ViewBindings.findChildViewById(rootView, id);
      if (snowCover == null) {
        break missingId;
      }

      id = R.id.specialInfoLayout;
      LinearLayout specialInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialInfoLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.txtDelay;
      TextView txtDelay = ViewBindings.findChildViewById(rootView, id);
      if (txtDelay == null) {
        break missingId;
      }

      id = R.id.txtDelayTitle;
      TextView txtDelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDelayTitle == null) {
        break missingId;
      }

      id = R.id.txtFlash;
      TextView txtFlash = ViewBindings.findChildViewById(rootView, id);
      if (txtFlash == null) {
        break missingId;
      }

      id = R.id.txtSpecialInfo;
      TextView txtSpecialInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialInfo == null) {
        break missingId;
      }

      id = R.id.txtSpecialInfoTitle;
      TextView txtSpecialInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialInfoTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtValidity;
      TextView txtValidity = ViewBindings.findChildViewById(rootView, id);
      if (txtValidity == null) {
        break missingId;
      }

      // The three WebView lookups come last. A layout missing any of them still fails only after
      // all the earlier views were found, and none of the views found so far are kept.
      id = R.id.webFeedback;
      WebView webFeedback = ViewBindings.findChildViewById(rootView, id);
      if (webFeedback == null) {
        break missingId;
      }

      id = R.id.webSnowCover;
      WebView webSnowCover = ViewBindings.findChildViewById(rootView, id);
      if (webSnowCover == null) {
        break missingId;
      }

      id = R.id.webSummer;
      WebView webSummer = ViewBindings.findChildViewById(rootView, id);
      if (webSummer == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. The root's own id is never looked up, so it
      // does not matter to bind.
      return new FragmentAvBulletinScreenBinding((LinearLayout) rootView, closeSpecialInfoButton,
          feedback, imgBtnTeaserMap, imgBtnTeaserMap1, imgBtnTeaserMap2, layoutDelay,
          layoutFlashBoxes, layoutOneDanger, layoutSummer, layoutTwoDangers, scrollView, snowCover,
          specialInfoLayout, tabs, txtDelay, txtDelayTitle, txtFlash, txtSpecialInfo,
          txtSpecialInfoTitle, txtTitle, txtValidity, webFeedback, webSnowCover, webSummer);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the message, and throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, which is the only detail that tells which view was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
