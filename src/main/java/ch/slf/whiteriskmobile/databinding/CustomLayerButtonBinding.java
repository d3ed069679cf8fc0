/*
 * Declares the data binding for the custom_layer_button layout, whose single field is a
 * ComposeView; the class declares no bindable variables. Static inflate and bind methods hand off
 * to ViewDataBinding, which builds the concrete binding registered for the layout. Overloads
 * without a component use DataBindingUtil's default one.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public abstract class CustomLayerButtonBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView customLayerButtonComposeView;

  protected CustomLayerButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView customLayerButtonComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customLayerButtonComposeView = customLayerButtonComposeView;
  }

  @NonNull
  public static CustomLayerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomLayerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so the data binding library attaches the view itself, unlike
    // the view-binding classes here that add it to the parent by hand.
    return ViewDataBinding.<CustomLayerButtonBinding>inflateInternal(inflater, R.layout.custom_layer_button, root, attachToRoot, component);
  }

  @NonNull
  public static CustomLayerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomLayerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomLayerButtonBinding>inflateInternal(inflater, R.layout.custom_layer_button, null, false, component);
  }

  public static CustomLayerButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomLayerButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind; this relies on custom_layer_button being mapped to this
    // binding type.
    return (CustomLayerButtonBinding)bind(component, view, R.layout.custom_layer_button);
  }
}
