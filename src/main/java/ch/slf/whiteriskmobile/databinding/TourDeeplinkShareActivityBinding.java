/*
 * Gives typed access to the views of the tour_deeplink_share_activity layout and holds the
 * ShareViewModel they are bound to. Those views are two ImageViews, two TextViews and the top
 * ConstraintLayout. A subclass fills the view fields through the constructor and implements
 * setViewModel. The static inflate and bind overloads either pass DataBindingUtil's default
 * component along or hand this layout's id straight to ViewDataBinding.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.deeplink.ShareViewModel;

public abstract class TourDeeplinkShareActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circle;

  @NonNull
  public final ImageView copy;

  @NonNull
  public final TextView message;

  /**
   * A plain view field named root; the subclass fills it from slot 0, the layout's top
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView waiting;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected ShareViewModel mViewModel;

  /**
   * The views arrive already located; _localFieldCount tells ViewDataBinding how many observables
   * the subclass tracks.
   */
  protected TourDeeplinkShareActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView circle, ImageView copy, TextView message,
      ConstraintLayout root, TextView waiting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circle = circle;
    this.copy = copy;
    this.message = message;
    this.root = root;
    this.waiting = waiting;
  }

  public abstract void setViewModel(@Nullable ShareViewModel viewModel);

  @Nullable
  public ShareViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourDeeplinkShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourDeeplinkShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, so root must be non-null in
    // that case.
    return ViewDataBinding.<TourDeeplinkShareActivityBinding>inflateInternal(inflater, R.layout.tour_deeplink_share_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TourDeeplinkShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourDeeplinkShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<TourDeeplinkShareActivityBinding>inflateInternal(inflater, R.layout.tour_deeplink_share_activity, null, false, component);
  }

  @NonNull
  public static TourDeeplinkShareActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourDeeplinkShareActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an existing view by this layout's id and casts the result to this
    // type.
    return (TourDeeplinkShareActivityBinding)bind(component, view, R.layout.tour_deeplink_share_activity);
  }
}
