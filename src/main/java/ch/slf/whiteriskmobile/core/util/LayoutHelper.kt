/*
 * Layout measures read from the theme and the system: the height the action bar and the status
 * bar take together at the top of the screen, and the conversion of dp to pixels.
 */
package ch.slf.whiteriskmobile.core.util

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

object LayoutHelper {
    @JvmStatic
    fun getActionBarAndStatusBarHeight(context: Context): Int {
        val value = TypedValue()
        val actionBarHeight = if (context.theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true))
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics) else 0
        val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) context.resources.getDimensionPixelSize(statusBarId) else 0
        return actionBarHeight + statusBarHeight
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
