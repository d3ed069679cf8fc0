/*
 * Fixed colors per danger section; overallRisk and fallConsequence are both opaque black.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.ui.graphics.Color

object DangerSectionColor {
    val overallRisk = Color(0xFF000000)
    val releaseAreaRisk = Color(0xFFB00000)
    val remoteReleaseRisk = Color(0xFF342AE3)
    val fallConsequence = Color(0xFF000000)
    val burialConsequence = Color(0xFF666666)
}
