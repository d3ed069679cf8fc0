/*
 * Fixed colors per danger section; OverallRisk and FallConsequence are both opaque black.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.ui.graphics.Color

object DangerSectionColor {
    val OverallRisk = Color(0xFF000000)
    val ReleaseAreaRisk = Color(0xFFB00000)
    val RemoteReleaseRisk = Color(0xFF342AE3)
    val FallConsequence = Color(0xFF000000)
    val BurialConsequence = Color(0xFF666666)
}
