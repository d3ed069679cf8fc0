/*
 * Gives typed access to the ski-slopes part of the map legend inflated from
 * R.layout.map_legend_ski_slopes: a title row, its text, and a LegendToolViewModel slot. The
 * static inflate and bind methods create instances through ViewDataBinding. It returns the
 * concrete subclass that fills the final fields and implements setViewModel.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

public abstract class MapLegendSkiSlopesBinding extends ViewDataBinding {
  @NonNull
  public final TextView skiSlopesText;

  @NonNull
  public final LinearLayout skiSlopesTitle;

  /**
   * Null until the subclass's setViewModel stores a model. getViewModel returns it as it was
   * stored.
   */
  @Bindable
  protected LegendToolViewModel mViewModel;

  /**
   * The two views are stored once, so they always belong to the tree this binding was created for.
   */
  protected MapLegendSkiSlopesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView skiSlopesText, LinearLayout skiSlopesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skiSlopesText = skiSlopesText;
    this.skiSlopesTitle = skiSlopesTitle;
  }

  public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

  @Nullable
  public LegendToolViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapLegendSkiSlopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component. With attachToRoot false, root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendSkiSlopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapLegendSkiSlopesBinding>inflateInternal(inflater, R.layout.map_legend_ski_slopes, root, attachToRoot, component);
  }

  @NonNull
  public static MapLegendSkiSlopesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendSkiSlopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapLegendSkiSlopesBinding>inflateInternal(inflater, R.layout.map_legend_ski_slopes, null, false, component);
  }

  public static MapLegendSkiSlopesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapLegendSkiSlopesBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from map_legend_ski_slopes, and the lookup result is cast to this
    // type.
    return (MapLegendSkiSlopesBinding)bind(component, view, R.layout.map_legend_ski_slopes);
  }
}
