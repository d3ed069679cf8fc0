/*
 * Defines a fixed palette of named colors, each parsed once from a hex string and paired with a
 * darker variant. The palette converts both ways: each entry yields a six-digit hex string, and a
 * hex string maps back to an entry by exact color match.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

enum class ColorOption(rgbString: String) {
    Red("#E51100"),
    Yellow("#F3DE00"),
    Green("#1BF957"),
    Blue("#1496FF"),
    Pink("#D926FF"),
    ;

    val color = Color(android.graphics.Color.parseColor(rgbString))
    /**
     * Mixes 30% black into the base color, keeping its alpha.
     */
    val colorDark = Color(
        ColorUtils.blendARGB(color.toArgb(), Color.Black.toArgb(), 0.3f)
    )

    // Hex string of the color without its alpha channel
    fun getRgbString() = "#" + color.toArgb().run {
        // Clearing the alpha byte leaves six hex digits here, since every entry's red component
        // starts with a nonzero digit.
        this and 0x00ffffff
    }.toString(16)
        .uppercase()

    companion object {
        // A null string, an unparsable string or a color matching no entry gives Red. Matching
        // compares the full ARGB value, so "#1496ff" gives Blue.
        fun fromRGBString(rgbString: String?): ColorOption =
            rgbString
                ?.let {
                    try {
                        android.graphics.Color.parseColor(rgbString)
                    } catch (_: IllegalArgumentException) {
                        null
                    }
                }
                ?.let { argb ->
                    entries.firstOrNull { it.color.toArgb() == argb }
                } ?: Red
    }
}
