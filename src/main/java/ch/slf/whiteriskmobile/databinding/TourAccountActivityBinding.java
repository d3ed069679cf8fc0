/*
 * Declares the typed view references and the view-model slot for a data-bound account layout,
 * leaving the evaluation of binding expressions to a subclass. The static inflate and bind methods
 * all route to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.tour_account_activity. The non-deprecated overloads simply supply
 * DataBindingUtil.getDefaultComponent() as the binding component.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.account.AccountViewModel;

/**
 * Abstract so that setViewModel and the view-refresh logic live in a subclass such as
 * TourAccountActivityBindingImpl.
 */
public abstract class TourAccountActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView email;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView licenceExpiredMessage;

  @NonNull
  public final TextView licenceName;

  @NonNull
  public final TextView licenceTitle;

  @NonNull
  public final TextView licenceValidity;

  @NonNull
  public final Button logout;

  /**
   * Read by getViewModel and by the subclass when it refreshes the views; null until setViewModel
   * is called.
   */
  @Bindable
  protected AccountViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the binding tracks; the
   * subclass passes 0.
   */
  protected TourAccountActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView email, TextView expiry, Guideline guideline, TextView licenceExpiredMessage,
      TextView licenceName, TextView licenceTitle, TextView licenceValidity, Button logout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.expiry = expiry;
    this.guideline = guideline;
    this.licenceExpiredMessage = licenceExpiredMessage;
    this.licenceName = licenceName;
    this.licenceTitle = licenceTitle;
    this.licenceValidity = licenceValidity;
    this.logout = logout;
  }

  /**
   * Implementations store the model and schedule a rebind; assigning mViewModel directly would not
   * refresh the views.
   */
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TourAccountActivityBinding>inflateInternal(inflater, R.layout.tour_account_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TourAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TourAccountActivityBinding>inflateInternal(inflater, R.layout.tour_account_activity, null, false, component);
  }

  @NonNull
  public static TourAccountActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourAccountActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this type.
    return (TourAccountActivityBinding)bind(component, view, R.layout.tour_account_activity);
  }
}
