/*
 * Shows the bottom sheet displayed while a route is being drawn. The stateful overload takes the
 * CreatingRoute state and view model and passes its route type and a done handler to the stateless
 * overload. That overload picks the title and renders the sheet. Pressing done either finishes the
 * route with the drawn polyline or cancels the creation.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute

/**
 * The preview calls the stateless overload with MAIN and the default no-op click.
 */
@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CreatingRouteComponentPreview() {
    CreatingRouteComponent(NewRoute.RouteTypeEnum.MAIN)
}

@Composable
fun CreatingRouteComponent(state: SelectedTourViewModel.CreatingRoute, viewModel: SelectedTourViewModel) {

    // The done lambda reads currentState, so a lambda kept from an earlier composition still sees
    // the latest tempPolyline.
    val currentState by rememberUpdatedState(newValue = state)

    CreatingRouteComponent(
        routeType = state.type,
        doneClicked = {
            // Finish the route when a line was drawn, otherwise drop the creation
            currentState.tempPolyline?.let { viewModel.updateState(currentState.done(polyline = it, )) }
                    ?: viewModel.updateState(currentState.cancel())
        }
    )

}

@Composable
fun CreatingRouteComponent(
    routeType: NewRoute.RouteTypeEnum,
    doneClicked: () -> Unit = {}
) {

    EvlaLixTheme {

        // Every route type other than MAIN gets the alternative-route title.
        val title = if (routeType == NewRoute.RouteTypeEnum.MAIN) R.string.tour_show_menu_route_create_main else R.string.tour_show_menu_route_create_alternative

        BottomSheetContent(
            title = stringResource(id = title),
            subTitle = stringResource(id = R.string.tour_edit_route_description),
            onDeselectClicked = doneClicked
        ) {
        }

    }

}
