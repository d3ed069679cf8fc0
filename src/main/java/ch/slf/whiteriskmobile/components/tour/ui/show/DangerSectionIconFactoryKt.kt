/*
 * Extension that wraps a bitmap in a BitmapDrawable using the system resources for its density.
 */
@file:JvmName("DangerSectionIconFactoryKt")

package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

internal fun Bitmap.toDrawable() = BitmapDrawable(Resources.getSystem(), this)
