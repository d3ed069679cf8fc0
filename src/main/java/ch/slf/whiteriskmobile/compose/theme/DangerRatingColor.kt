/*
 * Fixed colors for the four danger rating levels, lowest to highest.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.ui.graphics.Color

object DangerRatingColor {
    val low = Color(0xFF218A3E)
    val moderate = Color(0xFFE5C242)
    val considerable = Color(0xFFE5A442)
    val high = Color(0xFFD72207)
}
