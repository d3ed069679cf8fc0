/*
 * Binds eight ImageTextButton children of a NestedScrollView root to final fields in one pass. The
 * inflate overloads create the tree from R.layout.tab_knowhow and delegate to bind. bind checks
 * the buttons in declaration order and stops at the first absent one, so callers either receive
 * every button or get an exception naming the one that is missing.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.misc.ImageTextButton;

public final class TabKnowhowBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageTextButton imgBtn360Video;

  @NonNull
  public final ImageTextButton imgBtnAnalyzer;

  @NonNull
  public final ImageTextButton imgBtnAnalyzerPdf;

  @NonNull
  public final ImageTextButton imgBtnCheatSheetPdf;

  @NonNull
  public final ImageTextButton imgBtnDecisionPdf;

  @NonNull
  public final ImageTextButton imgBtnPromoVideo;

  @NonNull
  public final ImageTextButton imgBtnReductionMethod;

  @NonNull
  public final ImageTextButton imgBtnSlope;

  /**
   * Private: bind is the only caller, and it passes only references it has already checked for
   * null.
   */
  private TabKnowhowBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageTextButton imgBtn360Video, @NonNull ImageTextButton imgBtnAnalyzer,
      @NonNull ImageTextButton imgBtnAnalyzerPdf, @NonNull ImageTextButton imgBtnCheatSheetPdf,
      @NonNull ImageTextButton imgBtnDecisionPdf, @NonNull ImageTextButton imgBtnPromoVideo,
      @NonNull ImageTextButton imgBtnReductionMethod, @NonNull ImageTextButton imgBtnSlope) {
    this.rootView = rootView;
    this.imgBtn360Video = imgBtn360Video;
    this.imgBtnAnalyzer = imgBtnAnalyzer;
    this.imgBtnAnalyzerPdf = imgBtnAnalyzerPdf;
    this.imgBtnCheatSheetPdf = imgBtnCheatSheetPdf;
    this.imgBtnDecisionPdf = imgBtnDecisionPdf;
    this.imgBtnPromoVideo = imgBtnPromoVideo;
    this.imgBtnReductionMethod = imgBtnReductionMethod;
    this.imgBtnSlope = imgBtnSlope;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabKnowhowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment, so no
    // parent-derived layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabKnowhowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; passing
    // false keeps the returned view as the layout root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.tab_knowhow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabKnowhowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; the first null skips straight to the exception, so later buttons
    // are never searched once one is absent.
    missingId: {
      id = R.id.imgBtn360Video;
      ImageTextButton imgBtn360Video = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn360Video == null) {
        break missingId;
      }

      id = R.id.imgBtnAnalyzer;
      ImageTextButton imgBtnAnalyzer = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAnalyzer == null) {
        break missingId;
      }

      id = R.id.imgBtnAnalyzerPdf;
      ImageTextButton imgBtnAnalyzerPdf = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnAnalyzerPdf == null) {
        break missingId;
      }

      id = R.id.imgBtnCheatSheetPdf;
      ImageTextButton imgBtnCheatSheetPdf = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnCheatSheetPdf == null) {
        break missingId;
      }

      id = R.id.imgBtnDecisionPdf;
      ImageTextButton imgBtnDecisionPdf = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnDecisionPdf == null) {
        break missingId;
      }

      id = R.id.imgBtnPromoVideo;
      ImageTextButton imgBtnPromoVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnPromoVideo == null) {
        break missingId;
      }

      id = R.id.imgBtnReductionMethod;
      ImageTextButton imgBtnReductionMethod = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnReductionMethod == null) {
        break missingId;
      }

      id = R.id.imgBtnSlope;
      ImageTextButton imgBtnSlope = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnSlope == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when bind is handed a view whose class is not
      // NestedScrollView, even if all eight buttons were found inside it.
      return new TabKnowhowBinding((NestedScrollView) rootView, imgBtn360Video, imgBtnAnalyzer,
          imgBtnAnalyzerPdf, imgBtnCheatSheetPdf, imgBtnDecisionPdf, imgBtnPromoVideo,
          imgBtnReductionMethod, imgBtnSlope);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
