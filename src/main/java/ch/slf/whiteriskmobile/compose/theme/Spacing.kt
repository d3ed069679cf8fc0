/*
 * Fixed spacing steps in dp, each step larger than the last.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.ui.unit.dp

object Spacing {
    val XS = 4.dp
    val S = 8.dp
    val M = 16.dp
    val L = 24.dp
}
