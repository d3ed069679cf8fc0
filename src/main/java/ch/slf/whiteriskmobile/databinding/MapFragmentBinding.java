/*
 * Binds the map_fragment layout to a MapViewModel and exposes sixteen of its views as final
 * fields. Among them are the map view, the scale bar, two progress bars, the licence and
 * attribution texts, and the instant-download button with its showcase title and message. Every
 * static inflate and bind method goes through ViewDataBinding, which builds the concrete subclass
 * for this layout and passes the views it found to the protected constructor. The view model is
 * supplied later through the abstract setViewModel, and the getter returns mViewModel.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.CircularCutoutBackgroundView;
import ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel;
import ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView;

import com.esri.arcgisruntime.toolkit.scalebar.Scalebar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView attribution;

  @NonNull
  public final CircularCutoutBackgroundView background;

  @NonNull
  public final Guideline cutoutGuideline;

  @NonNull
  public final FloatingActionButton instantDownload;

  @NonNull
  public final FrameLayout instantDownloadContainer;

  @NonNull
  public final ConstraintLayout instantDownloadShowcase;

  @NonNull
  public final TextView licenseNotice;

  @NonNull
  public final FrameLayout licenseNoticeContainer;

  @NonNull
  public final CoordinatorLayout mapContainer;

  @NonNull
  public final ProgressBar mapFragmentProgress;

  @NonNull
  public final MyMapView mapView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final Scalebar scalebar;

  @NonNull
  public final TextView showcaseMessage;

  @NonNull
  public final TextView showcaseTitle;

  @Bindable
  protected MapViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the field of the same name. _localFieldCount tells
   * the base class how many observable fields the concrete binding watches.
   */
  protected MapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attribution, CircularCutoutBackgroundView background, Guideline cutoutGuideline,
      FloatingActionButton instantDownload, FrameLayout instantDownloadContainer,
      ConstraintLayout instantDownloadShowcase, TextView licenseNotice,
      FrameLayout licenseNoticeContainer, CoordinatorLayout mapContainer,
      ProgressBar mapFragmentProgress, MyMapView mapView, ProgressBar progressBar,
      FrameLayout progressBarContainer, Scalebar scalebar, TextView showcaseMessage,
      TextView showcaseTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attribution = attribution;
    this.background = background;
    this.cutoutGuideline = cutoutGuideline;
    this.instantDownload = instantDownload;
    this.instantDownloadContainer = instantDownloadContainer;
    this.instantDownloadShowcase = instantDownloadShowcase;
    this.licenseNotice = licenseNotice;
    this.licenseNoticeContainer = licenseNoticeContainer;
    this.mapContainer = mapContainer;
    this.mapFragmentProgress = mapFragmentProgress;
    this.mapView = mapView;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.scalebar = scalebar;
    this.showcaseMessage = showcaseMessage;
    this.showcaseTitle = showcaseTitle;
  }

  /**
   * Abstract here, so the subclass built for the layout supplies the body that stores the value.
   */
  public abstract void setViewModel(@Nullable MapViewModel viewModel);

  @Nullable
  public MapViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, the root only supplies
    // layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object; a DataBindingComponent instance may be passed.
   */
  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.map_fragment and returns the binding created for that
    // layout, cast to this type.
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object; a DataBindingComponent instance may be passed.
   */
  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root gets no layout parameters from a container and must be
    // attached by the caller.
    return ViewDataBinding.<MapFragmentBinding>inflateInternal(inflater, R.layout.map_fragment, null, false, component);
  }

  public static MapFragmentBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object; a DataBindingComponent instance may be passed.
   */
  @Deprecated
  public static MapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated map_fragment layout, because the base class result
    // is cast to this type.
    return (MapFragmentBinding)bind(component, view, R.layout.map_fragment);
  }
}
