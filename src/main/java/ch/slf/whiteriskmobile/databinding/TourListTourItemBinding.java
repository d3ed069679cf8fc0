/*
 * Binds one tour row of the tour list to a ListTourItemViewModel, holding two TextViews, the view
 * view2 and the current view model. The static inflate and bind factories all resolve to the
 * tour_list_tour_item layout through ViewDataBinding's inflateInternal or bind. The concrete
 * subclass fills the view fields from the mapped views. It also implements setViewModel so that
 * assigning a new model triggers a rebind.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel;

public abstract class TourListTourItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final View view2;

  /**
   * Read on each rebind; a null model empties both texts and removes view2's click and long-click
   * listeners.
   */
  @Bindable
  protected ListTourItemViewModel mViewModel;

  protected TourListTourItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView3, TextView textView4, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.view2 = view2;
  }

  public abstract void setViewModel(@Nullable ListTourItemViewModel viewModel);

  @Nullable
  public ListTourItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourListTourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourListTourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TourListTourItemBinding>inflateInternal(inflater, R.layout.tour_list_tour_item, root, attachToRoot, component);
  }

  @NonNull
  public static TourListTourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourListTourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment the row comes back detached, so the caller must attach it.
    return ViewDataBinding.<TourListTourItemBinding>inflateInternal(inflater, R.layout.tour_list_tour_item, null, false, component);
  }

  public static TourListTourItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourListTourItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from tour_list_tour_item instead of inflating a new one.
    return (TourListTourItemBinding)bind(component, view, R.layout.tour_list_tour_item);
  }
}
