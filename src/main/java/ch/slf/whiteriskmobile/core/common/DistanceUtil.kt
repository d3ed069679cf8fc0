/*
 * Formats distances, altitudes and directions for display. Distances under 1000 m show in whole
 * metres ("850 m"), longer ones in kilometres with one decimal ("1.2 km"). An azimuth in degrees,
 * negative ones included, shows as a whole bearing from 0° to 359°. An altitude is the whole
 * metres followed by the given unit text.
 */
package ch.slf.whiteriskmobile.core.common

import kotlin.math.roundToInt

object DistanceUtil {
    @JvmStatic
    fun distanceToString(meters: Double): String =
        if (meters < 1000) "${meters.roundToInt()} m" else String.format("%.1f km", meters / 1000)

    @JvmStatic
    fun azimuthToString(degrees: Double): String = "${(degrees.roundToInt() % 360 + 360) % 360}°"

    @JvmStatic
    fun altitudeToString(meters: Double, altitudeUnit: String): String = "${meters.roundToInt()} $altitudeUnit"
}
