/*
 * Exposes the views of the tour_landing_fragment layout as typed fields and holds the
 * LandingViewModel they bind to. Those views are three buttons, a LinearLayout group, a progress
 * bar, a teaser image and two TextViews. Subclasses locate the views, pass them to the constructor
 * and implement setViewModel. The static inflate and bind overloads either pass DataBindingUtil's
 * default component along or hand this layout's id to ViewDataBinding, so callers get a binding
 * from a LayoutInflater or from an existing view.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel;

public abstract class TourLandingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button createAccount;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final ProgressBar mapFragmentProgress;

  @NonNull
  public final Button more;

  @NonNull
  public final Button signup;

  @NonNull
  public final ImageView teaser;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected LandingViewModel mViewModel;

  /**
   * The views arrive already located; _localFieldCount is the number of observables the subclass
   * watches.
   */
  protected TourLandingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button createAccount, LinearLayout group, ProgressBar mapFragmentProgress, Button more,
      Button signup, ImageView teaser, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createAccount = createAccount;
    this.group = group;
    this.mapFragmentProgress = mapFragmentProgress;
    this.more = more;
    this.signup = signup;
    this.teaser = teaser;
    this.text = text;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable LandingViewModel viewModel);

  @Nullable
  public LandingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TourLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TourLandingFragmentBinding>inflateInternal(inflater, R.layout.tour_landing_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TourLandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourLandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<TourLandingFragmentBinding>inflateInternal(inflater, R.layout.tour_landing_fragment, null, false, component);
  }

  @NonNull
  public static TourLandingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TourLandingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view by the tour_landing_fragment layout id and casts the result to
    // this type.
    return (TourLandingFragmentBinding)bind(component, view, R.layout.tour_landing_fragment);
  }
}
