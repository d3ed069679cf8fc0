/*
 * The app's Glide module. Glide's annotation processor generates GlideApp in this package from it;
 * Glide's defaults are kept.
 */
package ch.slf.whiteriskmobile.core.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class EvlaLixGlideModule extends AppGlideModule {
}
