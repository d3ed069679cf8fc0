/*
 * Gives typed access to the views of R.layout.map_legend_public_transport, held as skiSlopesText
 * and skiSlopesTitle, along with a slot for a LegendToolViewModel. Instances come only from the
 * static inflate and bind methods. These go through ViewDataBinding, which returns the concrete
 * subclass. That subclass implements setViewModel.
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

public abstract class MapLegendPublicTransportBinding extends ViewDataBinding {
  @NonNull
  public final TextView skiSlopesText;

  @NonNull
  public final LinearLayout skiSlopesTitle;

  /**
   * Written by the subclass's setViewModel, and null until a model is set.
   */
  @Bindable
  protected LegendToolViewModel mViewModel;

  /**
   * Stores the two views handed over by the subclass. _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected MapLegendPublicTransportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView skiSlopesText, LinearLayout skiSlopesTitle) {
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
  public static MapLegendPublicTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendPublicTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapLegendPublicTransportBinding>inflateInternal(inflater, R.layout.map_legend_public_transport, root, attachToRoot, component);
  }

  @NonNull
  public static MapLegendPublicTransportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapLegendPublicTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapLegendPublicTransportBinding>inflateInternal(inflater, R.layout.map_legend_public_transport, null, false, component);
  }

  /**
   * Expects a view that was inflated from map_legend_public_transport.
   */
  public static MapLegendPublicTransportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapLegendPublicTransportBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup result is cast to this type.
    return (MapLegendPublicTransportBinding)bind(component, view, R.layout.map_legend_public_transport);
  }
}
