/*
 * Holds one base color and four lighter tints, each blended toward white, computed once when the
 * object is built.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.ui.graphics.Color

class ColorShades(val color: Color) {
    val color80 = color.lightShade(0.8f)
    val color60 = color.lightShade(0.6f)
    val color40 = color.lightShade(0.4f)
    val color20 = color.lightShade(0.2f)
}
