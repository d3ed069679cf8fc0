/*
 * Renders the bottom-sheet editor for a selected tour route, with a color picker, a revert button
 * and a delete button that asks for confirmation first. The overload bound to
 * SelectedTourViewModel wraps the stateless overload. It turns each callback into a new state
 * derived from the latest EditingRoute and passes that state to viewModel.updateState. The
 * stateless overload keeps only the delete dialog's visibility as local state, so the preview can
 * show it with a fixed Route. Colors come from ColorOption, which is mapped to and from the
 * route's RGB string.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute

@Composable
fun EditingRouteComponent(state: SelectedTourViewModel.EditingRoute, viewModel: SelectedTourViewModel) {

    // rememberUpdatedState lets the callback lambdas read the most recent EditingRoute passed in
    // on recomposition, rather than the one captured when they were first created.
    val currentState by rememberUpdatedState(state)

    EditingRouteComponent(
        route = state.route,
        onDoneClick = {
            viewModel.updateState(
                currentState.deselect()
            )
        },
        onColorChange = {
            val route = state.route
            route.routeColor = it
            viewModel.updateState(
                currentState.updateRouteProperties(route)
            )
        },
        onRevertClick = {
            viewModel.updateState(
                currentState.reverse()
            )
        },
        onDeleteClick = {
            viewModel.updateState(
                currentState.delete()
            )
        })
}

@Composable
fun EditingRouteComponent(route: Route, onDoneClick: () -> Unit, onColorChange: (String) -> Unit, onRevertClick: () -> Unit, onDeleteClick: () -> Unit) {
    // remember keeps the dialog flag across recompositions. The flag starts false, is set only by
    // the delete button, and is cleared by the cancel button or by dismissing the dialog.
    var confirmDeleteDialogVisible by remember { mutableStateOf(false) }

    EvlaLixTheme {
        BottomSheetContent(
            title = stringResource(R.string.tour_show_route_edit),
            subTitle = stringResource(R.string.tour_edit_route_description),
            onDeselectClicked = onDoneClick
        ) {

            // The highlighted button is the option parsed from the route's stored string, such as
            // "#1496FF". A tap reports the tapped option's rgbString upward, so the route always
            // stores the string form rather than the option.
            ColorOptionButtons(
                selectedColor = ColorOption.fromRGBString(route.routeColor)
            ) {
                onColorChange(it.getRgbString())
            }

            Divider(modifier = Modifier.padding(vertical = 16.dp))

            OutlinedButton(
                onClick = onRevertClick,
            ) {
                Text(stringResource(R.string.tour_show_route_revert))
            }
            OutlinedButton(
                onClick = { confirmDeleteDialogVisible = true },
            ) {
                Text(stringResource(R.string.tour_show_route_delete))
            }
        }
    }

    // The dialog is composed after and outside the themed bottom sheet, and it exists only while
    // the flag is true. Closing it just flips the flag back.
    if (confirmDeleteDialogVisible)
        Dialog(
            onDismissRequest = {
                confirmDeleteDialogVisible = false
            }
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(16.dp),
                shape = RoundedCornerShape(8.dp),
            ) {
                Column(
                    modifier = Modifier.padding(Spacing.M)
                ) {
                    Text(
                        text = stringResource(R.string.tour_show_route_delete_delete_title),
                        style = MaterialTheme.typography.h3
                    )
                    Divider(modifier = Modifier.padding(vertical = Spacing.M))
                    Text(
                        text = stringResource(R.string.tour_show_route_delete_delete_message)
                    )
                    Divider(modifier = Modifier.padding(vertical = Spacing.M))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(Spacing.S, Alignment.End)
                    ) {
                        OutlinedButton(
                            onClick = {
                                confirmDeleteDialogVisible = false
                            }
                        ) {
                            Text(stringResource(R.string.generic_cancel_title))
                        }
                        // Confirming calls onDeleteClick directly and does not clear the flag.
                        // Only the cancel button and onDismissRequest set it back to false.
                        Button(
                            onClick = onDeleteClick
                        ) {
                            Text(stringResource(R.string.generic_delete_title))
                        }
                    }
                }
            }
        }
}

@Preview
@Composable
private fun EditingRouteComponentPreview() {
    // The preview builds a NEW main route with a fixed color and an empty GeoJsonLineString, and
    // all callbacks do nothing, so the sheet renders without a view model.
    EditingRouteComponent(
        route = Route(
            123L,
            null,
            System.currentTimeMillis(),
            EntityState.NEW,
            NewRoute.RouteTypeEnum.MAIN,
            "#1496FF",
            GeoJsonLineString(),
            null,
            null,
            123L
        ),
        onDoneClick = { },
        onColorChange = {},
        onRevertClick = {},
        onDeleteClick = {}
    )
}

@Composable
internal fun ColorOptionButtons(selectedColor: ColorOption = ColorOption.Red, colorChanged: (ColorOption) -> Unit = {}) {
    Row {
        // Buttons appear in the enum's declaration order. A 16 dp spacer follows every button
        // except the last, so N options get N−1 gaps; with three options, only indices 0 and 1 add
        // a spacer.
        ColorOption.values().forEachIndexed { index, color ->
            ColorOptionButton(isSelected = selectedColor == color, colorOption = color) {
                colorChanged(color)
            }
            if (index < ColorOption.values().size - 1)
                Box(Modifier.width(16.dp))
        }
    }
}

@Composable
private fun ColorOptionButton(isSelected: Boolean = false, colorOption: ColorOption = ColorOption.Red, onClick: () -> Unit = {}) {
    // The fill is always the option's base color. An unselected button draws its 4 dp border in
    // that same color, so the border blends in, while the selected one shows a colorDark outline
    // as its only mark.
    val color = if (isSelected) colorOption.colorDark else colorOption.color
    OutlinedButton(
        onClick = onClick,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = colorOption.color,
        ),
        border = BorderStroke(4.dp, color),
        modifier = Modifier
            .width(48.dp)
            .height(48.dp),
        shape = RoundedCornerShape(8.dp)
    ) { }
}
