/*
 * Typed holder for the agb_screen layout: an accept button, two frame layouts and two text views
 * under a FrameLayout root. inflate always inflates the layout detached, attaches it only on
 * request, and calls bind. bind looks up the five children in order and fails on the first one
 * that is absent, so any returned instance has all of them.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.slf.whiteriskmobile.R;

public final class AgbScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final FrameLayout layoutAccept;

  @NonNull
  public final TextView txtCopyright;

  @NonNull
  public final TextView txtVersionNumber;

  private AgbScreenBinding(@NonNull FrameLayout rootView, @NonNull Button btnAccept,
      @NonNull FrameLayout footerLayout, @NonNull FrameLayout layoutAccept,
      @NonNull TextView txtCopyright, @NonNull TextView txtVersionNumber) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.footerLayout = footerLayout;
    this.layoutAccept = layoutAccept;
    this.txtCopyright = txtCopyright;
    this.txtVersionNumber = txtVersionNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgbScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgbScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout parameters from it.
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.agb_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgbScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // example, with btnAccept present but footerLayout missing, the exception names
    // R.id.footerLayout.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.layoutAccept;
      FrameLayout layoutAccept = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccept == null) {
        break missingId;
      }

      id = R.id.txtCopyright;
      TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txtVersionNumber;
      TextView txtVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionNumber == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type fails here with ClassCastException,
      // even when all children exist.
      return new AgbScreenBinding((FrameLayout) rootView, btnAccept, footerLayout, layoutAccept,
          txtCopyright, txtVersionNumber);
    }
    // getResourceName turns the numeric ID into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
