/*
 * Binds the layer_list_item layout to a LayerViewModel and an UpdateLayerListener, and exposes the
 * layout's views as final fields. Every static inflate and bind method ends in ViewDataBinding,
 * which builds the concrete subclass for this layout. The view model and the listener are then
 * passed in through the abstract setters, and the getters return the protected fields those
 * setters fill. The overloads that take no component fall back to DataBindingUtil's default
 * component.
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
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.LayerViewModel;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayerListener;

public abstract class LayerListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView estimatedMemory;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView layerTitle;

  @NonNull
  public final View view2;

  /**
   * Holds the value last passed to setLayerViewModel. It stays null until a value is set, and the
   * getter returns it unchanged.
   */
  @Bindable
  protected LayerViewModel mLayerViewModel;

  @Bindable
  protected UpdateLayerListener mClickListener;

  protected LayerListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView estimatedMemory, ImageView imageView4, TextView layerTitle, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.estimatedMemory = estimatedMemory;
    this.imageView4 = imageView4;
    this.layerTitle = layerTitle;
    this.view2 = view2;
  }

  /**
   * The implementation stores the value in mLayerViewModel and requests a rebind, so the views
   * change on the next binding pass, not at once.
   */
  public abstract void setLayerViewModel(@Nullable LayerViewModel layerViewModel);

  @Nullable
  public LayerViewModel getLayerViewModel() {
    return mLayerViewModel;
  }

  public abstract void setClickListener(@Nullable UpdateLayerListener clickListener);

  @Nullable
  public UpdateLayerListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. With attachToRoot false, the root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object; a DataBindingComponent instance may be passed.
   */
  @NonNull
  @Deprecated
  public static LayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayerListItemBinding>inflateInternal(inflater, R.layout.layer_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object; a DataBindingComponent instance may be passed.
   */
  @NonNull
  @Deprecated
  public static LayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<LayerListItemBinding>inflateInternal(inflater, R.layout.layer_list_item, null, false, component);
  }

  public static LayerListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as type Object; a DataBindingComponent instance may be passed.
   */
  @Deprecated
  public static LayerListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layer_list_item layout, because the base class
    // result is cast to this type.
    return (LayerListItemBinding)bind(component, view, R.layout.layer_list_item);
  }
}
