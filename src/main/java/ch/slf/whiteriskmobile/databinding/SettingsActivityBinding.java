/*
 * Binds the settings_activity layout, a LinearLayout root that holds a LinearLayout with id
 * settings_container. Both inflate methods and bind expose that inner layout as settingsContainer,
 * and bind throws with the resource name when it is absent.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsContainer;

  private SettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsContainer) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added to parent only when attachToParent is true; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its id for the error below.
    int id;
    // Breaking out of the labeled block skips construction and goes to the error path; falling
    // through returns the binding with the root cast to LinearLayout.
    missingId: {
      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      return new SettingsActivityBinding((LinearLayout) rootView, settingsContainer);
    }
    // id holds the lookup that failed, here always R.id.settings_container, and it is turned into
    // a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
