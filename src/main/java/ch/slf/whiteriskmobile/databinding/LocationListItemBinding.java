/*
 * Binds the location_list_item layout, a LinearLayout row that holds a name, a type label and a
 * search icon. Each child is looked up by id once and kept in a final field. inflate builds the
 * view tree and passes it to bind. bind either returns a complete binding or throws, naming the
 * first missing child.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class LocationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView locationSearchIcon;

  @NonNull
  public final TextView locationType;

  private LocationListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView locationName,
      @NonNull ImageView locationSearchIcon, @NonNull TextView locationType) {
    this.rootView = rootView;
    this.locationName = locationName;
    this.locationSearchIcon = locationSearchIcon;
    this.locationType = locationType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent's layout parameters still apply, then attaches by
    // hand. If attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.location_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.location_search_icon;
      ImageView locationSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchIcon == null) {
        break missingId;
      }

      id = R.id.location_type;
      TextView locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws.
      return new LocationListItemBinding((LinearLayout) rootView, locationName, locationSearchIcon,
          locationType);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
