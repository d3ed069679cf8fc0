/*
 * Holds one shared composable lambda that emits no UI.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.Composable

object ComposableSingletonsPlacingCruxComponentKt {
    internal var lambda_1: @Composable () -> Unit = {}
}
