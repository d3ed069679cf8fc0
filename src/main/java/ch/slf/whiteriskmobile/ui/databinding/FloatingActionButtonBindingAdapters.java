/*
 * Binding adapter that shows or hides a FloatingActionButton with its animation.
 */
package ch.slf.whiteriskmobile.ui.databinding;

import androidx.databinding.BindingAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FloatingActionButtonBindingAdapters {
    private FloatingActionButtonBindingAdapters() {
    }

    @BindingAdapter("show")
    public static void setShow(FloatingActionButton view, boolean show) {
        if (show) {
            view.show();
        } else {
            view.hide();
        }
    }
}
