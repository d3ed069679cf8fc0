/*
 * Declares the binding for the map_selection layout. It exposes the RecyclerView mapList, holds a
 * SelectionViewModel variable whose setter a subclass supplies, and offers static inflate and bind
 * entry points. Every inflate overload ends in inflateInternal with R.layout.map_selection, and
 * every bind overload ends in the base bind with the same layout id.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.selection.SelectionViewModel;

public abstract class MapSelectionBinding extends ViewDataBinding {

  @Bindable
  protected SelectionViewModel mViewModel;
  @NonNull
  public final RecyclerView mapList;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; mapList arrives
   * already located in the inflated view tree.
   */
  protected MapSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mapList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapList = mapList;
  }

  public abstract void setViewModel(@Nullable SelectionViewModel viewModel);

  @Nullable
  public SelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapSelectionBinding>inflateInternal(inflater, R.layout.map_selection, root, attachToRoot, component);
  }

  @NonNull
  public static MapSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated without a container's layout params and is never
    // attached.
    return ViewDataBinding.<MapSelectionBinding>inflateInternal(inflater, R.layout.map_selection, null, false, component);
  }

  public static MapSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of an existing map_selection root view and casts it to this type.
    return (MapSelectionBinding)bind(component, view, R.layout.map_selection);
  }
}
