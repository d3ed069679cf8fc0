/*
 * Exposes the views of the tour_container_fragment layout as typed fields and holds the
 * TourContainerViewModel they are bound to. Subclasses find the views, pass them to the
 * constructor and implement setViewModel. The inflate and bind overloads that take no component
 * pass DataBindingUtil's default component to the overloads that do. Those overloads hand this
 * layout's id to ViewDataBinding to create the binding.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.TourContainerViewModel;

public abstract class TourContainerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ConstraintLayout tourRoot;

  /**
   * Written only by the subclass's setViewModel and returned as is by getViewModel, so it stays
   * null until a model is set.
   */
  @Bindable
  protected TourContainerViewModel mViewModel;

  /**
   * The views arrive already located by the subclass; _localFieldCount is the number of
   * observables the subclass watches for changes.
   */
  protected TourContainerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar2, ConstraintLayout tourRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar2 = progressBar2;
    this.tourRoot = tourRoot;
  }

  public abstract void setViewModel(
      @Nullable TourContainerViewModel viewModel);

  @Nullable
  public TourContainerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the inflated view to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TourContainerFragmentBinding>inflateInternal(inflater, R.layout.tour_container_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TourContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the root view to a container
    // itself.
    return ViewDataBinding.<TourContainerFragmentBinding>inflateInternal(inflater, R.layout.tour_container_fragment, null, false, component);
  }

  @NonNull
  public static TourContainerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourContainerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view by the tour_container_fragment layout id and casts the result
    // to this type.
    return (TourContainerFragmentBinding)bind(component, view, R.layout.tour_container_fragment);
  }
}
