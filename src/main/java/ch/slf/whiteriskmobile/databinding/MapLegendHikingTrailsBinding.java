/*
 * Gives typed access to the hiking-trail part of the map legend: three colour swatches with
 * captions, a title, an info icon, and the LegendToolViewModel that goes with them. The static
 * inflate methods build the view tree from R.layout.map_legend_hiking_trails. The bind methods
 * attach to a tree that was already inflated from that layout. Both paths go through
 * ViewDataBinding, which returns the concrete subclass that fills these fields. Callers set the
 * model afterwards with setViewModel, which the subclass implements.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

public abstract class MapLegendHikingTrailsBinding extends ViewDataBinding {
  @NonNull
  public final View alpineTrailColor;

  @NonNull
  public final TextView alpineTrailText;

  @NonNull
  public final View hikingTrailColor;

  @NonNull
  public final TextView hikingTrailText;

  @NonNull
  public final TextView hikingTrailsTitle;

  @NonNull
  public final View mountainTrailColor;

  @NonNull
  public final TextView mountainTrailText;

  /**
   * The subclass attaches a click listener to this icon and to no other view, so it is the only
   * view here that depends on the view model.
   */
  @NonNull
  public final ImageView skiSnowshoeInfo;

  /**
   * Holds the last value passed to setViewModel. It is null until the first call and again after
   * setViewModel(null).
   */
  @Bindable
  protected LegendToolViewModel mViewModel;

  /**
   * Each view argument is stored once in a final field, so the fields always point into the one
   * tree this binding was built for. _localFieldCount goes straight to ViewDataBinding.
   */
  protected MapLegendHikingTrailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View alpineTrailColor, TextView alpineTrailText, View hikingTrailColor,
      TextView hikingTrailText, TextView hikingTrailsTitle, View mountainTrailColor,
      TextView mountainTrailText, ImageView skiSnowshoeInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alpineTrailColor = alpineTrailColor;
    this.alpineTrailText = alpineTrailText;
    this.hikingTrailColor = hikingTrailColor;
    this.hikingTrailText = hikingTrailText;
    this.hikingTrailsTitle = hikingTrailsTitle;
    this.mountainTrailColor = mountainTrailColor;
    this.mountainTrailText = mountainTrailText;
    this.skiSnowshoeInfo = skiSnowshoeInfo;
  }

  public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

  @Nullable
  public LegendToolViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapLegendHikingTrailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component. When attachToRoot is false, root only supplies
    // layout parameters and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendHikingTrailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapLegendHikingTrailsBinding>inflateInternal(inflater, R.layout.map_legend_hiking_trails, root, attachToRoot, component);
  }

  @NonNull
  public static MapLegendHikingTrailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root gets no layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendHikingTrailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapLegendHikingTrailsBinding>inflateInternal(inflater, R.layout.map_legend_hiking_trails, null, false, component);
  }

  /**
   * Expects a view inflated from map_legend_hiking_trails, and the result is cast to this type.
   */
  public static MapLegendHikingTrailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapLegendHikingTrailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (MapLegendHikingTrailsBinding)bind(component, view, R.layout.map_legend_hiking_trails);
  }
}
