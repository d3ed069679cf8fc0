/*
 * Gives Compose colors helpers to lighten, darken or re-alpha them by round-tripping through ARGB
 * ints, and defines the app's fixed palette.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/**
 * Blends white toward the color by percentage, so 0.8 keeps 80% color and 20% white, and 1 returns
 * the color.
 */
fun Color.lightShade(percentage: Float): Color =
    Color(ColorUtils.blendARGB(Color.White.toArgb(), toArgb(), percentage))

fun Color.darkShade(percentage: Float): Color =
    Color(ColorUtils.blendARGB(Color.Black.toArgb(), toArgb(), percentage))

/**
 * Alpha is a 0–1 fraction scaled to 0–255 and rounded, so 0.5 gives 128; RGB channels stay
 * unchanged.
 */
fun Color.changeAlpha(alpha: Float): Color =
    Color(ColorUtils.setAlphaComponent(toArgb(), (255 * alpha).roundToInt()))

val primaryColors = ColorShades(Color(0xFF1B5C85))
val secondaryColors = ColorShades(Color(0xFF009FDE))
val colorGrayDark = Color(0xFFBABABA)
val colorGrayMedium = Color(0xFFDADADA)
val colorGrayLight = Color(0xFFF8F8F8)
val backgroundColor = colorGrayLight
val surfaceColor = Color(0xFFFFFFFF)
val errorColor = Color(0xFFD04343)
val defaultRouteColor = Color(0xFFE51000)
val cruxColor = Color(0xFFFF8C02)

val dangerSectionColor = Color(0xFFFFFF00)
