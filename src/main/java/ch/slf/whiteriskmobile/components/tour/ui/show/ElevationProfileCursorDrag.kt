/*
 * Turns each horizontal drag step on the elevation profile into a cursor move. It shifts the
 * cursor by the drag's x offset, centres the info box on it inside the canvas, and maps the
 * cursor's share of the width to a distance along the route. It then publishes the closest profile
 * point and its coordinates, setting the shared states before the callback runs.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.RouteProfile
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionFeatures

class ElevationProfileCursorDrag(val scope: PointerInputScope, val infoBoxWidthInPx : Float, val profile: RouteProfile, val onCursorPositionChange: (Coordinates) -> Unit, val cursorPositionXAbsolute: MutableState<Float>, val infoBoxPositionXAbsolute: MutableState<Float>, val pointAtCursorPosition: MutableState<ProfileFeatureCollectionFeatures>) : (PointerInputChange, Offset) -> Unit {
  override fun invoke(change: PointerInputChange, offset: Offset) {
    // For example, with width 1000, a cursor at 400 and a drag of +700, the sum clamps to 1000,
    // which gives fraction 1.0 and the full route distance.
    val cursorX = (cursorPositionXAbsolute.value + offset.x).coerceIn(0f, scope.size.width.toFloat())
    cursorPositionXAbsolute.value = cursorX
    val fraction = cursorX / scope.size.width

    // -------- info box positioning --------
    // keep info box inside canvas
    infoBoxPositionXAbsolute.value = (cursorPositionXAbsolute.value - infoBoxWidthInPx / 2)
      .coerceIn(0f, (scope.size.width - infoBoxWidthInPx))

    // function x -> point on the y/elevation graph
    val distance = fraction * profile.totalDistance()
    pointAtCursorPosition.value = profile.closestPoint(distance)
    val coordinates = pointAtCursorPosition.value.geometry.coordinates
    onCursorPositionChange(coordinates)
  }
}
