/*
 * Declares the binding for one map_selection_list_item row. It exposes the row's views as public
 * final fields and holds a SelectionListViewModel variable with an abstract setter. The row has a
 * teaser image; title, description, licence and memory usage texts; and three buttons for
 * deleting, managing and opening. Static inflate overloads go through inflateInternal with
 * R.layout.map_selection_list_item, and the bind overloads go through the base bind with the same
 * layout. Callers can therefore either create a new row or attach to one that already exists.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel;

public abstract class MapSelectionListItemBinding extends ViewDataBinding {

  @NonNull
  public final Button deleteAll;
  @NonNull
  public final TextView description;
  @NonNull
  public final Button detailManage;
  @NonNull
  public final TextView licenceRequired;
  @NonNull
  public final Button mapOpen;
  @NonNull
  public final TextView memoryUsage;
  @NonNull
  public final TextView memoryUsageTitle;
  @NonNull
  public final ImageView teaser;
  @NonNull
  public final TextView title;
  /**
   * getViewModel reads this field, and it is written only through the subclass's setViewModel,
   * which also decides what gets rebound.
   */
  @Bindable
  protected SelectionListViewModel mViewModel;

  /**
   * The views arrive already found in the inflated row, passed in alphabetical order of their
   * names, and the constructor only stores them.
   */
  protected MapSelectionListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteAll, TextView description, Button detailManage,
      TextView licenceRequired, Button mapOpen, TextView memoryUsage, TextView memoryUsageTitle,
      ImageView teaser, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAll = deleteAll;
    this.description = description;
    this.detailManage = detailManage;
    this.licenceRequired = licenceRequired;
    this.mapOpen = mapOpen;
    this.memoryUsage = memoryUsage;
    this.memoryUsageTitle = memoryUsageTitle;
    this.teaser = teaser;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SelectionListViewModel viewModel);

  @Nullable
  public SelectionListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MapSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // params and the caller adds the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapSelectionListItemBinding>inflateInternal(inflater, R.layout.map_selection_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MapSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no layout params from a container are applied to the row.
    return ViewDataBinding.<MapSelectionListItemBinding>inflateInternal(inflater, R.layout.map_selection_list_item, null, false, component);
  }

  public static MapSelectionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSelectionListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding of an existing row view of this layout and casts it to this type.
    return (MapSelectionListItemBinding)bind(component, view, R.layout.map_selection_list_item);
  }
}
