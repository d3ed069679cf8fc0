/*
 * Wraps a ConstraintLayout root with references to a RecyclerView and a SwipeRefreshLayout, which
 * bind resolves once after inflate creates the tree from R.layout.tab_snow_info. If either view is
 * missing, no instance is created and bind throws instead.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class TabSnowInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView snowProducts;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Reached only from bind, after both child lookups returned non-null.
   */
  private TabSnowInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView snowProducts, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.snowProducts = snowProducts;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSnowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSnowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand, so bind sees this layout's root and not the parent.
    View root = inflater.inflate(R.layout.tab_snow_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSnowInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The RecyclerView is looked up first, so when both views are absent the error names
    // snowProducts, not swipeContainer.
    missingId: {
      id = R.id.snowProducts;
      RecyclerView snowProducts = ViewBindings.findChildViewById(rootView, id);
      if (snowProducts == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Only one path builds the binding; each failed check leaves the block early and ends at the
      // throw below.
      return new TabSnowInfoBinding((ConstraintLayout) rootView, snowProducts, swipeContainer);
    }
    // Converts the numeric id of the failed lookup into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
