/*
 * Declares typed fields for the onboarding page layout's teaser image, title and text inside a
 * ConstraintLayout. It also holds a bindable OnboardingPageViewModel slot that a concrete subclass
 * fills through setViewModel. The inflate overloads build tour_onboarding_page_fragment through
 * ViewDataBinding.inflateInternal, and the bind overloads return the binding for a view already
 * inflated from that layout. Calls without a component use DataBindingUtil's default.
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
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageViewModel;

public abstract class TourOnboardingPageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView teaser;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Last model passed to setViewModel; it is null until one is set, and getViewModel returns it as
   * stored.
   */
  @Bindable
  protected OnboardingPageViewModel mViewModel;

  /**
   * The local field count goes to the base class so it can size the observer table for any
   * observable values the subclass watches.
   */
  protected TourOnboardingPageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, ImageView teaser, TextView text,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.teaser = teaser;
    this.text = text;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable OnboardingPageViewModel viewModel);

  @Nullable
  public OnboardingPageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourOnboardingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourOnboardingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated page is added to root, and the binding is returned
    // either way.
    return ViewDataBinding.<TourOnboardingPageFragmentBinding>inflateInternal(inflater, R.layout.tour_onboarding_page_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TourOnboardingPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TourOnboardingPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<TourOnboardingPageFragmentBinding>inflateInternal(inflater, R.layout.tour_onboarding_page_fragment, null, false, component);
  }

  public static TourOnboardingPageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TourOnboardingPageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the onboarding page layout; otherwise the binding found for it
    // cannot be cast to this type.
    return (TourOnboardingPageFragmentBinding)bind(component, view, R.layout.tour_onboarding_page_fragment);
  }
}
