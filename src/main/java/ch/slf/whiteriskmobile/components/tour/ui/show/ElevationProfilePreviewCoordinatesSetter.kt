/*
 * Callback that stores each coordinate reported by the profile cursor in shared Compose state,
 * replacing the previous value.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

import ch.evlalix.whiteriskmobileapiclient.model.Coordinates

class ElevationProfilePreviewCoordinatesSetter(val coordinates: MutableState<Coordinates?>) : (Coordinates) -> Unit {
  override fun invoke(it: Coordinates) {
    coordinates.value = it
  }
}
