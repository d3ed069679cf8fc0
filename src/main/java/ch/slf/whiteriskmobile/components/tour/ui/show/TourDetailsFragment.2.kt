/*
 * Renders the tour panel from the view model's state stream. While a map utility is active, only
 * that utility's component is drawn; otherwise the component that matches the current tour state
 * is drawn. Utility callbacks return a changed utility to updateUtility, which builds the next
 * state and passes it to the view model's updateState.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.location.Location
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava2.subscribeAsState
import ch.slf.whiteriskmobile.components.map.ui.LayerSelection
import ch.slf.whiteriskmobile.components.map.ui.map.MeasureAimTool
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.*

@ExperimentalAnimationApi
@Composable
fun TourDetailsComponent(viewModel: SelectedTourViewModel, location: Location?) {
    // Until the stream emits, the view model's Unselected state is used as the initial value.
    val state = viewModel
        .state
        .subscribeAsState(viewModel.Unselected())
        .value

    // The utility check comes first, so an active utility replaces the tour components whatever
    // the tour state is.
    if (state.mapUtility !is NoMapUtility) {
        // hide everything while an utility is active
        when (state.mapUtility) {
            is MeasureTool -> MeasureAimTool(state.mapUtility, location) { mapUtility -> updateUtility(viewModel, state, mapUtility) }
            is LayerSelection -> LayerSelection(viewModel.isLicenseExpired(), state.mapUtility) { mapUtility -> updateUtility(viewModel, state, mapUtility) }
            is PointInfoUtil -> PointInfoUtilComponent(state.mapUtility){ mapUtility -> updateUtility(viewModel, state, mapUtility) }
        }
    } else {
        // Only the listed states have a component. PlacingCrux only offers cancelling, which
        // replaces the state with state.cancel().
        when (state) {
            is TourSelected -> TourSelectedComponent(location, state, viewModel)
            is PlacingCrux -> PlacingCruxComponent { viewModel.updateState(state.cancel()) }
            is CreatingRoute -> CreatingRouteComponent(state, viewModel)
            is EditingRoute -> EditingRouteComponent(state, viewModel)
            is EditingCrux -> CruxDetailComponent(state, viewModel)
            is DangerSectionSelected -> DangerSectionDetailComponent(state, viewModel)
            is ManagingParticipants -> ParticipantsComponent(state, viewModel)
            else -> { // nothing to show for other states, e.g. Unselected
            }
        }
    }
}

/**
 * Derives the next state from the state captured at composition, changing only its map utility
 * through changeMapUtility.
 */
private fun updateUtility(
    model: SelectedTourViewModel,
    state: TourState,
    mapUtility: MapUtility
) {
    model.updateState(state.changeMapUtility(mapUtility))
}
