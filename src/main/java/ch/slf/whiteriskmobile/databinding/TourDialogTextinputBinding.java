/*
 * Plain view binding for the tour_dialog_textinput layout: a root ConstraintLayout holding one
 * TextInputEditText named name. inflate always inflates unattached, then adds the view to parent
 * itself when asked. bind finds the name child and throws if it is absent.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

import com.google.android.material.textfield.TextInputEditText;

public final class TourDialogTextinputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText name;

  private TourDialogTextinputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourDialogTextinputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourDialogTextinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false uses parent only for layout params and returns the inflated root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tour_dialog_textinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourDialogTextinputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out to the error path below instead of
    // returning.
    missingId: {
      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a ConstraintLayout.
      return new TourDialogTextinputBinding((ConstraintLayout) rootView, name);
    }
    // Turns the missing id into its resource name so the exception names the view that could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
