/*
 * Formats a duration in seconds as hours and minutes, for example 9000 as "2:30 h". Callable as
 * secondsFormatted(9000) and as 9000.secondsFormatted().
 */
package ch.slf.whiteriskmobile.core.common

fun secondsFormatted(seconds: Int): String = String.format("%d:%02d h", seconds / 3600, seconds % 3600 / 60)

@JvmName("secondsFormattedExtension")
fun Int.secondsFormatted(): String = secondsFormatted(this)
