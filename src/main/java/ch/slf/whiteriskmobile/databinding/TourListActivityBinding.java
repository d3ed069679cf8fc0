/*
 * Declares the typed binding for the tour_list_activity layout: the four views that a
 * ListViewModel drives, the bindable view model field, and static helpers that inflate the layout
 * or bind an already inflated view through ViewDataBinding. Subclasses supply the views and
 * implement setViewModel so that a new view model leads to a rebind.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel;

public abstract class TourListActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView noTours;

  @NonNull
  public final TextView noToursHint;

  @NonNull
  public final Button noToursHintButton;

  /**
   * Written only through the subclass's setViewModel; getViewModel returns it as it is, and it is
   * null until set.
   */
  @Bindable
  protected ListViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData slots the subclass observes; the views come from
   * the subclass's mapped bindings array.
   */
  protected TourListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView noTours, TextView noToursHint, Button noToursHintButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.noTours = noTours;
    this.noToursHint = noToursHint;
    this.noToursHintButton = noToursHintButton;
  }

  public abstract void setViewModel(@Nullable ListViewModel viewModel);

  @Nullable
  public ListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.tour_list_activity under root, attaching only when attachToRoot is true,
    // and returns the binding as this type.
    return ViewDataBinding.<TourListActivityBinding>inflateInternal(inflater, R.layout.tour_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TourListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated tree is not attached anywhere.
    return ViewDataBinding.<TourListActivityBinding>inflateInternal(inflater, R.layout.tour_list_activity, null, false, component);
  }

  public static TourListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along so the binding that matches tour_list_activity is created for
    // the view.
    return (TourListActivityBinding)bind(component, view, R.layout.tour_list_activity);
  }
}
