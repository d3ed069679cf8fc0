/*
 * Declares typed view fields and a bindable onboarding view model slot for the tour onboarding
 * activity layout, and leaves the binding logic to a concrete subclass that implements
 * setViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal with the onboarding
 * layout id. The bind overloads return the binding for a view already inflated from that layout.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel;

public abstract class TourOnboardingActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager container;

  @NonNull
  public final Button finish;

  @NonNull
  public final ImageView introIndicator0;

  @NonNull
  public final ImageView introIndicator1;

  @NonNull
  public final ImageView introIndicator2;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final Button skip;

  /**
   * Holds the last model passed to setViewModel; the subclass writes it and reads it during
   * binding, and it stays null until one is set.
   */
  @Bindable
  protected OnboardingViewModel mViewModel;

  /**
   * The local field count goes to the base class so it can size its table of observers for the
   * observable values the subclass watches.
   */
  protected TourOnboardingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager container, Button finish, ImageView introIndicator0, ImageView introIndicator1,
      ImageView introIndicator2, CoordinatorLayout mainContent, ImageButton next, Button skip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.finish = finish;
    this.introIndicator0 = introIndicator0;
    this.introIndicator1 = introIndicator1;
    this.introIndicator2 = introIndicator2;
    this.mainContent = mainContent;
    this.next = next;
    this.skip = skip;
  }

  /**
   * Implemented by the subclass to store the model in mViewModel and schedule a rebind of the
   * views that depend on it.
   */
  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with root null no parent
    // supplies layout parameters for the root element.
    return ViewDataBinding.<TourOnboardingActivityBinding>inflateInternal(inflater, R.layout.tour_onboarding_activity, root, attachToRoot, component);
  }

  @NonNull
  public static TourOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TourOnboardingActivityBinding>inflateInternal(inflater, R.layout.tour_onboarding_activity, null, false, component);
  }

  public static TourOnboardingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourOnboardingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the onboarding activity layout, whose binding
    // bind looks up and returns.
    return (TourOnboardingActivityBinding)bind(component, view, R.layout.tour_onboarding_activity);
  }
}
