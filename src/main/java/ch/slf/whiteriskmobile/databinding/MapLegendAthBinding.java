/*
 * Declares the binding for the map_legend_ath layout. It holds the layout's views as final fields
 * and the LegendToolViewModel variable, while a subclass supplies setViewModel. All static inflate
 * and bind methods go through ViewDataBinding with R.layout.map_legend_ath, using
 * DataBindingUtil's default component when none is given.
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

public abstract class MapLegendAthBinding extends ViewDataBinding {
  @NonNull
  public final View athGradient;

  @NonNull
  public final LinearLayout athHazardsContainer;

  @NonNull
  public final TextView athHighHazard;

  @NonNull
  public final TextView athLowHazard;

  @NonNull
  public final TextView athTitle;

  @NonNull
  public final LinearLayout athTitleContainer;

  @NonNull
  public final ImageView athUrl;

  /**
   * Set by the subclass's setViewModel. getViewModel returns null until then.
   */
  @Bindable
  protected LegendToolViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; each view argument is stored unchanged
   * in its matching field.
   */
  protected MapLegendAthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View athGradient, LinearLayout athHazardsContainer, TextView athHighHazard,
      TextView athLowHazard, TextView athTitle, LinearLayout athTitleContainer, ImageView athUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.athGradient = athGradient;
    this.athHazardsContainer = athHazardsContainer;
    this.athHighHazard = athHighHazard;
    this.athLowHazard = athLowHazard;
    this.athTitle = athTitle;
    this.athTitleContainer = athTitleContainer;
    this.athUrl = athUrl;
  }

  public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

  @Nullable
  public LegendToolViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapLegendAthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendAthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root and attachToRoot through lets the caller decide whether the inflated layout is
    // added to the parent.
    return ViewDataBinding.<MapLegendAthBinding>inflateInternal(inflater, R.layout.map_legend_ath, root, attachToRoot, component);
  }

  @NonNull
  public static MapLegendAthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendAthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view itself.
    return ViewDataBinding.<MapLegendAthBinding>inflateInternal(inflater, R.layout.map_legend_ath, null, false, component);
  }

  public static MapLegendAthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapLegendAthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from map_legend_ath.
    return (MapLegendAthBinding)bind(component, view, R.layout.map_legend_ath);
  }
}
