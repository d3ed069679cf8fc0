/*
 * Gives typed access to the ski-route and snowshoe part of the map legend. It holds a title row
 * with its text and an info icon, two colour swatches with captions, and a LegendToolViewModel
 * slot. The static inflate methods create instances from R.layout.map_legend_ski_snowshoe, and
 * bind works over a tree that was already inflated. Both go through ViewDataBinding, which
 * supplies the concrete subclass. That subclass fills the final fields and implements
 * setViewModel.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

public abstract class MapLegendSkiSnowshoeBinding extends ViewDataBinding {
  @NonNull
  public final TextView skiSnowshoe;

  /**
   * Any click handling on this icon comes from the subclass's setViewModel and binding pass, not
   * from this class.
   */
  @NonNull
  public final ImageView skiSnowshoeInfo;

  @NonNull
  public final LinearLayout skiSnowshoeTitle;

  @NonNull
  public final View skirouteColor;

  @NonNull
  public final TextView skirouteText;

  @NonNull
  public final View snowshoeColor;

  @NonNull
  public final TextView snowshoeText;

  /**
   * Null until setViewModel stores a model, and getViewModel returns it unchanged.
   */
  @Bindable
  protected LegendToolViewModel mViewModel;

  /**
   * The arguments are stored one to one into the final fields, so a subclass must pass views from
   * the same inflated tree.
   */
  protected MapLegendSkiSnowshoeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView skiSnowshoe, ImageView skiSnowshoeInfo,
      LinearLayout skiSnowshoeTitle, View skirouteColor, TextView skirouteText, View snowshoeColor,
      TextView snowshoeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skiSnowshoe = skiSnowshoe;
    this.skiSnowshoeInfo = skiSnowshoeInfo;
    this.skiSnowshoeTitle = skiSnowshoeTitle;
    this.skirouteColor = skirouteColor;
    this.skirouteText = skirouteText;
    this.snowshoeColor = snowshoeColor;
    this.snowshoeText = snowshoeText;
  }

  public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

  @Nullable
  public LegendToolViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapLegendSkiSnowshoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root only supplies layout
    // parameters and the caller adds the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendSkiSnowshoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapLegendSkiSnowshoeBinding>inflateInternal(inflater, R.layout.map_legend_ski_snowshoe, root, attachToRoot, component);
  }

  @NonNull
  public static MapLegendSkiSnowshoeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendSkiSnowshoeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapLegendSkiSnowshoeBinding>inflateInternal(inflater, R.layout.map_legend_ski_snowshoe, null, false, component);
  }

  public static MapLegendSkiSnowshoeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapLegendSkiSnowshoeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from map_legend_ski_snowshoe, and the result of the lookup is cast
    // to this type.
    return (MapLegendSkiSnowshoeBinding)bind(component, view, R.layout.map_legend_ski_snowshoe);
  }
}
