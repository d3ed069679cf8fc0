/*
 * Declares the data-binding contract for the activity_update_layers layout: two typed views plus a
 * bindable UpdateLayersViewModel variable. The static inflate and bind methods delegate to
 * ViewDataBinding, which builds the concrete subclass registered for the layout. That subclass
 * implements setUpdateLayersViewModel and wires the view model into the views. Overloads that take
 * no component fall back to DataBindingUtil's default component.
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
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayersViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityUpdateLayersBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton updateAllLayers;

  @NonNull
  public final RecyclerView updateLayersRecyclerView;

  /**
   * Holds the last view model passed to the setter; getUpdateLayersViewModel returns it as is, and
   * it stays null until the setter is called.
   */
  @Bindable
  protected UpdateLayersViewModel mUpdateLayersViewModel;

  protected ActivityUpdateLayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton updateAllLayers, RecyclerView updateLayersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.updateAllLayers = updateAllLayers;
    this.updateLayersRecyclerView = updateLayersRecyclerView;
  }

  /**
   * ActivityUpdateLayersBindingImpl stores the value, marks it dirty and requests a rebind, so the
   * button is updated on the next binding pass rather than immediately.
   */
  public abstract void setUpdateLayersViewModel(@Nullable UpdateLayersViewModel updateLayersViewModel);

  @Nullable
  public UpdateLayersViewModel getUpdateLayersViewModel() {
    return mUpdateLayersViewModel;
  }

  @NonNull
  public static ActivityUpdateLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it; the cast
    // relies on activity_update_layers mapping to this type.
    return ViewDataBinding.<ActivityUpdateLayersBinding>inflateInternal(inflater, R.layout.activity_update_layers, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateLayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUpdateLayersBinding>inflateInternal(inflater, R.layout.activity_update_layers, null, false, component);
  }

  public static ActivityUpdateLayersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateLayersBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast relies on the layout ID matching this binding type.
    return (ActivityUpdateLayersBinding)bind(component, view, R.layout.activity_update_layers);
  }
}
