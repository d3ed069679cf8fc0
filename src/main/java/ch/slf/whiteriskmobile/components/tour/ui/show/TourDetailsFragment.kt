/*
 * Fragment that inflates a layout and fills its ComposeView with the tour details UI under the app
 * theme. It turns the location LiveData into Compose state and passes it, along with the shared
 * view model, to TourDetailsComponent. It also reports each layout of the content through the
 * supplied callback.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.ui.LayerSelection
import ch.slf.whiteriskmobile.components.map.ui.map.MeasureAimTool
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.*
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme

class TourDetailsFragment(
    val viewModel: SelectedTourViewModel,
    val location: LiveData<Location?>,
    val onGloballyPositioned: () -> Unit) : Fragment() {

    @ExperimentalAnimationApi
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tour_details, container, false)

        view.findViewById<ComposeView>(R.id.tour_details_compose_view).setContent {
            EvlaLixTheme {
                // The value is null until the LiveData first emits, so TourDetailsComponent
                // receives a nullable location. Each new fix triggers recomposition.
                val location by location.observeAsState()
                // onGloballyPositioned runs after every layout pass of this column, not only the
                // first one, so the callback can fire many times.
                Column(modifier = Modifier.onGloballyPositioned { onGloballyPositioned() }) {
                    TourDetailsComponent(viewModel, location)
                }
            }
        }

        return view
    }
}

/*
 * Renders the tour panel from the view model's state stream. While a map utility is active, only
 * that utility's component is drawn; otherwise the component that matches the current tour state
 * is drawn. Utility callbacks return a changed utility to updateUtility, which builds the next
 * state and passes it to the view model's updateState.
 */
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
            is LayerSelection -> LayerSelection(viewModel.isLicenseExpired, state.mapUtility) { mapUtility -> updateUtility(viewModel, state, mapUtility) }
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
