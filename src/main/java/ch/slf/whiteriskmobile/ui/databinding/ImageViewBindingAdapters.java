/*
 * Binding adapter that sets an ImageView's image from a drawable resource id.
 */
package ch.slf.whiteriskmobile.ui.databinding;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

public final class ImageViewBindingAdapters {
    private ImageViewBindingAdapters() {
    }

    @BindingAdapter("imageResourceId")
    public static void setImageResourceId(ImageView view, @DrawableRes int resId) {
        view.setImageResource(resId);
    }
}
