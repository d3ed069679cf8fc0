/*
 * Tracks an immutable running minimum and maximum; initial is inverted so the first addValue sets
 * both.
 */
package ch.slf.whiteriskmobile.core.util

data class MinMax(val min: Double, val max: Double) {
    fun addValue(value: Double): MinMax = MinMax(Math.min(min, value), Math.max(max, value))

    companion object {
        val initial = MinMax(Double.MAX_VALUE, -Double.MAX_VALUE)
    }
}
