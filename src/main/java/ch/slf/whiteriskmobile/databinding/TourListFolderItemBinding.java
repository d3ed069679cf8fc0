/*
 * Binds one folder row of the tour list to a ListFolderItemViewModel. It keeps the row's name
 * TextView, the view with id view and the current view model. Its static factories either inflate
 * the tour_list_folder_item layout or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding's inflateInternal or bind, which builds the concrete binding. Callers then pass
 * a model to setViewModel, whose subclass implementation marks the binding dirty so the row is
 * refreshed.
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
import ch.slf.whiteriskmobile.components.tour.ui.list.ListFolderItemViewModel;

public abstract class TourListFolderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final View view;

  /**
   * Current view model, read by the concrete binding on each rebind; while it is null the row
   * shows no name and has no long-click listener.
   */
  @Bindable
  protected ListFolderItemViewModel mViewModel;

  protected TourListFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.view = view;
  }

  public abstract void setViewModel(@Nullable ListFolderItemViewModel viewModel);

  @Nullable
  public ListFolderItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourListFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so it builds the same binding as the
    // four-argument variant given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourListFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TourListFolderItemBinding>inflateInternal(inflater, R.layout.tour_list_folder_item, root, attachToRoot, component);
  }

  @NonNull
  public static TourListFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourListFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment the row comes back detached and gets no layout params from
    // a parent; the caller must attach it.
    return ViewDataBinding.<TourListFolderItemBinding>inflateInternal(inflater, R.layout.tour_list_folder_item, null, false, component);
  }

  public static TourListFolderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourListFolderItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from tour_list_folder_item instead of inflating a new one.
    return (TourListFolderItemBinding)bind(component, view, R.layout.tour_list_folder_item);
  }
}
