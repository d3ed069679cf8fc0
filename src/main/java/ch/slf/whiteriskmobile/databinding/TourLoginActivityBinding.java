/*
 * Binds the tour login screen to a LoginViewModel and exposes the logo image, the progress bar,
 * the root ConstraintLayout and the current view model. The static inflate and bind factories
 * resolve to the tour_login_activity layout through ViewDataBinding's inflateInternal or bind. The
 * concrete subclass supplies the views and implements setViewModel, which marks the binding dirty
 * and requests a rebind.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.login.LoginViewModel;

public abstract class TourLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * The layout's outermost ConstraintLayout; this field is distinct from the ViewGroup parameter
   * named root in the inflate factories.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Read on each rebind; while it is null the status text is empty and the progress bar is
   * invisible.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected TourLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logo, ProgressBar progressbar, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.progressbar = progressbar;
    this.root = root;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TourLoginActivityBinding>inflateInternal(inflater, R.layout.tour_login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TourLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the returned root still has to be attached by the caller.
    return ViewDataBinding.<TourLoginActivityBinding>inflateInternal(inflater, R.layout.tour_login_activity, null, false, component);
  }

  public static TourLoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourLoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TourLoginActivityBinding)bind(component, view, R.layout.tour_login_activity);
  }
}
