/*
 * Fixed colors for the four danger rating levels, lowest to highest.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.ui.graphics.Color

object DangerRatingColor {
    val Low = Color(0xFF218A3E)
    val Moderate = Color(0xFFE5C242)
    val Considerable = Color(0xFFE5A442)
    val High = Color(0xFFD72207)
}
