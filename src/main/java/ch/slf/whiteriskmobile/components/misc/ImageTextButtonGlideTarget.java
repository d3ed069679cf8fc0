/*
 * A Glide target that hands each loaded bitmap to an ImageTextButton, which puts it into its image
 * view and invalidates itself.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target implementation for ImageTextButton.
 */
public class ImageTextButtonGlideTarget extends SimpleTarget<Bitmap> {

    /**
     * Every bitmap this target receives is applied to this button.
     */
    private ImageTextButton button;

    public ImageTextButtonGlideTarget(ImageTextButton button) {
        this.button = button;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.button.setImageBitmap(resource);
    }
}
