/*
 * Shows a themed bottom sheet with the checkpoint creation title and description and an empty
 * body. Its next action calls doneClicked, which does nothing unless the caller passes a handler.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme

@Composable
fun PlacingCruxComponent(
    doneClicked: () -> Unit = {}
) {
    EvlaLixTheme {
        BottomSheetContent(
            title = stringResource(id = R.string.tour_show_menu_checkpoint_create),
            subTitle = stringResource(id = R.string.tour_edit_create_checkpoint_description),
            onDeselectClicked = doneClicked) {
        }
    }
}
