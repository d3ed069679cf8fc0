/*
 * Writes the chosen tour mode, up/down flag and speed factor onto the tour held in the state, then
 * passes that same tour object to the update callback.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.State
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.evlalix.whiteriskmobileapiclient.model.NewTour

internal class TourModeChangeAction(
    private val onUpdateTour: (Tour) -> Unit,
    private val currentTourState: State<Tour>
) : Function3<NewTour.TourModeEnum, Boolean, Double, Unit> {
    override fun invoke(mode: NewTour.TourModeEnum, upDownEqual: Boolean, speedFactor: Double) {
        currentTourState.value.tourMode = mode
        currentTourState.value.isUpDownEqual = upDownEqual
        currentTourState.value.speedFactor = speedFactor
        // All three fields are set before this call, so the callback receives them together on one
        // object.
        onUpdateTour(currentTourState.value)
    }
}
