/*
 * Wraps the tour main layout's root and four required child views so callers reach them as typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up every
 * child by id under the given root and stops at the first one it cannot find. The root stays
 * private behind getRoot, and the children are public final fields fixed at construction.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class TourMainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView mapButtonsContainer;

  @NonNull
  public final CoordinatorLayout tourBottomSheet;

  @NonNull
  public final CoordinatorLayout tourBottomSheetContainer;

  @NonNull
  public final FragmentContainerView tourBottomSheetFragmentContainer;

  /**
   * Private, so instances only come from bind, which has already checked that each view is
   * non-null.
   */
  private TourMainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView mapButtonsContainer, @NonNull CoordinatorLayout tourBottomSheet,
      @NonNull CoordinatorLayout tourBottomSheetContainer,
      @NonNull FragmentContainerView tourBottomSheetFragmentContainer) {
    this.rootView = rootView;
    this.mapButtonsContainer = mapButtonsContainer;
    this.tourBottomSheet = tourBottomSheet;
    this.tourBottomSheetContainer = tourBottomSheetContainer;
    this.tourBottomSheetFragmentContainer = tourBottomSheetFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so the returned root is the
    // inflated view, not the parent; when attachToParent is true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.tour_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id in id before searching, so a break on the first null
    // leaves id naming the missing view for the error below.
    missingId: {
      id = R.id.map_buttons_container;
      ComposeView mapButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tour_bottom_sheet;
      CoordinatorLayout tourBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (tourBottomSheet == null) {
        break missingId;
      }

      id = R.id.tour_bottom_sheet_container;
      CoordinatorLayout tourBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (tourBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.tour_bottom_sheet_fragment_container;
      FragmentContainerView tourBottomSheetFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tourBottomSheetFragmentContainer == null) {
        break missingId;
      }

      return new TourMainFragmentBinding((ConstraintLayout) rootView, mapButtonsContainer,
          tourBottomSheet, tourBottomSheetContainer, tourBottomSheetFragmentContainer);
    }
    // Reached only after a break; turns the numeric id into its resource name so the exception
    // text names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
