/*
 * Binds the location_search_activity screen: a search field, a result list and a progress bar
 * inside a LinearLayout root. Both inflate overloads create the view tree and pass it to bind.
 * bind looks up the three children by id, in the order list, progress bar, query. It fails with a
 * NullPointerException naming the first one that is absent.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class LocationSearchActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView locationSearchListView;

  @NonNull
  public final ProgressBar locationSearchProgressBar;

  @NonNull
  public final SearchView locationSearchQuery;

  private LocationSearchActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView locationSearchListView, @NonNull ProgressBar locationSearchProgressBar,
      @NonNull SearchView locationSearchQuery) {
    this.rootView = rootView;
    this.locationSearchListView = locationSearchListView;
    this.locationSearchProgressBar = locationSearchProgressBar;
    this.locationSearchQuery = locationSearchQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller places getRoot() itself, for example as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation, and the explicit addView
    // then attaches the view. A true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.location_search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSearchActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so once the block is left by break it names the missing
    // view.
    missingId: {
      id = R.id.location_search_list_view;
      ListView locationSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchListView == null) {
        break missingId;
      }

      id = R.id.location_search_progress_bar;
      ProgressBar locationSearchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchProgressBar == null) {
        break missingId;
      }

      id = R.id.location_search_query;
      SearchView locationSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchQuery == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root is cast to LinearLayout.
      return new LocationSearchActivityBinding((LinearLayout) rootView, locationSearchListView,
          locationSearchProgressBar, locationSearchQuery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
