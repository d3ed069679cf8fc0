/*
 * Gives typed access to a search view and a recycler view inside a ConstraintLayout root. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id and either returns a fully populated instance or throws, so no field of a
 * constructed instance is ever null.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class SnowProductsEditActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView snowProductSearchView;

  @NonNull
  public final RecyclerView snowProductsEditRecyclerView;

  private SnowProductsEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView snowProductSearchView,
      @NonNull RecyclerView snowProductsEditRecyclerView) {
    this.rootView = rootView;
    this.snowProductSearchView = snowProductSearchView;
    this.snowProductsEditRecyclerView = snowProductsEditRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnowProductsEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnowProductsEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so bind always gets the layout's own root rather than
    // the parent; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.snow_products_edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnowProductsEditActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id on the missing view;
    // if the search view is found but the recycler view is not, the message names the recycler
    // view's resource.
    missingId: {
      id = R.id.snowProductSearchView;
      SearchView snowProductSearchView = ViewBindings.findChildViewById(rootView, id);
      if (snowProductSearchView == null) {
        break missingId;
      }

      id = R.id.snowProductsEditRecyclerView;
      RecyclerView snowProductsEditRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (snowProductsEditRecyclerView == null) {
        break missingId;
      }

      return new SnowProductsEditActivityBinding((ConstraintLayout) rootView, snowProductSearchView,
          snowProductsEditRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
