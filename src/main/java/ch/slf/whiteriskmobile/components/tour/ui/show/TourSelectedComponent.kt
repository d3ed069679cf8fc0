/*
 * Renders the bottom-sheet panel for one selected tour and turns user actions into calls on a
 * SelectedTourViewModel. The first overload binds a TourSelected state to the view model: each
 * callback derives a new state from the latest TourSelected and hands it to updateState. The
 * second overload gets plain data and callbacks. It draws the main route's elevation profile or a
 * placeholder, then the action buttons, the danger-section switch, participants, note, and rename
 * and delete. Four dialogs open from local flags and are drawn after the sheet, so they appear
 * over it. The summary extension builds the sheet subtitle from whichever tour metrics are
 * present.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.location.Location
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddLocationAlt
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Draw
import androidx.compose.material.icons.filled.DriveFileRenameOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.components.ConfirmDialog
import ch.slf.whiteriskmobile.compose.components.DefaultDialog
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.compose.theme.errorColor
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import ch.evlalix.whiteriskmobileapiclient.model.NewTour
import kotlin.math.roundToInt
import kotlin.collections.listOfNotNull

/**
 * Sample tour used only by the preview at the end of the file, built with positional constructor
 * arguments and named "Preview Tour".
 */
private val previewTour =
    Tour(
        123L,
        null,
        null,
        EntityState.NEW,
        "Preview Tour",
        null,
        null,
        NewTour.TourModeEnum.ST,
        null,
        null,
        true,
        1.0,
        false,
        12.3,
        2.5,
        814.0,
        814.0,
        null,
        System.currentTimeMillis(),
        System.currentTimeMillis(),
        System.currentTimeMillis(),
        null,
    )

/**
 * Binds the view model to the stateless overload below. Every user action becomes a state
 * transition on the current TourSelected, except map download, which is emitted rather than
 * stored.
 */
@ExperimentalAnimationApi
@Composable
fun TourSelectedComponent(
    location: Location?,
    state: SelectedTourViewModel.TourSelected,
    viewModel: SelectedTourViewModel,
) {
    // Tracks the newest state so that callbacks captured by children that outlive a recomposition
    // still start from the latest TourSelected. Without it, a late click could derive from an
    // older state and overwrite changes made since.
    val currentState by rememberUpdatedState(newValue = state)
    // The map download callback sends the tour through onDownloadMapsForTour.onNext. All other
    // callbacks replace the whole state via updateState.
    TourSelectedComponent(
        tour = state.tour,
        routes = state.routes,
        location = location,
        deselectTour = { viewModel.updateState(currentState.deselect()) },
        dangerSectionActivatedChange = { viewModel.updateState(currentState.changeDangerSectionActivation(it)) },
        onDownloadMapsForTour = { viewModel.onDownloadMapsForTour.onNext(it) },
        onUpdateTour = { viewModel.updateState(currentState.update(it)) },
        onCreateRouteClicked = { viewModel.updateState(currentState.drawRoute(it)) },
        onCreateCruxClicked = { viewModel.updateState(currentState.placeCrux()) },
        onManageParticipantsClicked = { viewModel.updateState(currentState.manageParticipants()) },
        onRename = { viewModel.updateState(currentState.rename(name = it)) },
        onDeleteClicked = { viewModel.updateState(currentState.delete()) },
        onElevationProfileCursorPositionChange = { viewModel.updateState(currentState.setProfilePreviewCoordinates(it)) },
    )
}

/**
 * Stateless version that holds only local UI state (dialog flags and draft text). Everything else
 * reaches the caller through the callbacks, so this version is also usable from the preview.
 */
@ExperimentalAnimationApi
@Composable
fun TourSelectedComponent(
    tour: Tour,
    routes: List<Route>,
    location: Location?,
    deselectTour: () -> Unit,
    dangerSectionActivatedChange: (Boolean) -> Unit,
    onDownloadMapsForTour: (Tour) -> Unit,
    onUpdateTour: (Tour) -> Unit,
    onCreateRouteClicked: (NewRoute.RouteTypeEnum) -> Unit,
    onCreateCruxClicked: () -> Unit,
    onManageParticipantsClicked: () -> Unit,
    onRename: (String) -> Unit,
    onDeleteClicked: () -> Unit,
    onElevationProfileCursorPositionChange: (Coordinates) -> Unit,
) {
    // The rename and delete flags are not keyed, so they survive a change of tour. The note and
    // share flags below are keyed on tour and reset to closed when a tour that is not equal to the
    // previous one is passed.
    val showRenameDialog = remember { mutableStateOf(false) }
    val showDeleteConfirmDialog = remember { mutableStateOf(false) }
    val showEditNoteDialog = remember(tour) { mutableStateOf(false) }
    val showShareDialog = remember(tour) { mutableStateOf(false) }

    // Draft copies of the name and note, reseeded from the tour whenever tour changes. Typing
    // edits only these drafts until a dialog is confirmed.
    val tourName = remember(tour) { mutableStateOf(tour.name) }
    val note = remember(tour) { mutableStateOf(tour.note) }

    // Lets the settings callback forward the tour from the most recent composition instead of the
    // one captured when the lambda was created.
    val currentTour = rememberUpdatedState(newValue = tour)

    BottomSheetContent(
        title = tour.name,
        subTitle = tour.summary(),
        onDeselectClicked = deselectTour,
    ) {
        // Elevation profile, loading indicator or button to draw the main route
        val mainRoute = routes.firstOrNull { it.routeType == NewRoute.RouteTypeEnum.MAIN }
        // Only the first route of type MAIN counts. With a profile it shows the chart, with a null
        // profile a progress indicator, and with no main route a button to draw one.
        if (mainRoute != null) {
            val profile = mainRoute.profile
            if (profile != null) {
                // The chart reports cursor moves as Coordinates, which the first overload stores
                // as the profile preview coordinates.
                ElevationProfile(
                    profile = profile,
                    speedFactor = tour.nonZeroSpeedFactor,
                    onCursorPositionChange = onElevationProfileCursorPositionChange,
                    location = location
                )
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Spacing.L)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    )
                }
            }
        } else {
            // Starts drawing the main route; the action grid's button below draws an alternative
            // route.
            OutlinedButton(onClick = { onCreateRouteClicked(NewRoute.RouteTypeEnum.MAIN) }) {
                Icon(Icons.Filled.Draw, stringResource(R.string.tour_show_menu_draw_route_icon_description))
                Text(stringResource(R.string.tour_show_menu_draw_route))
            }
        }

        // Elevation configuration
        ElevationProfileSettings(
            tour = tour,
            onSettingsChange = TourModeChangeAction(onUpdateTour, currentTour),
        )

        // Settings changes are written onto the latest tour, which then goes to onUpdateTour.
        Divider(Modifier.padding(vertical = Spacing.M))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Column one
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.S),
            ) {
                // This draw button is always shown, even when a main route already exists, and
                // draws an alternative route.
                OutlinedButton(onClick = CreateAlternativeRouteAction(onCreateRouteClicked)) {
                    Icon(Icons.Filled.Draw, stringResource(R.string.tour_show_menu_draw_route_icon_description))
                    Text(stringResource(R.string.tour_show_menu_draw_route))
                }
                OutlinedButton(onClick = onCreateCruxClicked) {
                    Icon(Icons.Filled.AddLocationAlt, stringResource(R.string.tour_show_menu_place_crux_icon_description))
                    Text(stringResource(R.string.tour_show_menu_place_crux))
                }
            }

            // Column two
            Column(
                verticalArrangement = Arrangement.spacedBy(Spacing.S),
            ) {
                // Sharing only opens a local dialog; no callback reaches the view model from here.
                OutlinedButton(onClick = { showShareDialog.value = true }) {
                    Icon(Icons.Filled.Share, stringResource(R.string.tour_show_menu_share_icon_description))
                    Text(stringResource(R.string.tour_show_menu_share))
                }
                // Passes the tour from this composition.
                OutlinedButton(onClick = { onDownloadMapsForTour(tour) }) {
                    Icon(Icons.Filled.Download, stringResource(R.string.tour_show_menu_download_maps_icon_description))
                    Text(stringResource(R.string.tour_show_menu_download_maps_short))
                }
            }
        }

        Divider(Modifier.padding(vertical = Spacing.M))

        // Danger section detection
        Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // dangerSectionDetectionEnabled is compared with true, so a null value shows the
            // switch as off. The switch keeps no state of its own and only flips once a new tour
            // arrives with the changed value.
            Switch(
                checked = tour.dangerSectionDetectionEnabled == true,
                onCheckedChange = dangerSectionActivatedChange,
                modifier = Modifier.padding(end = 8.dp),
            )
            // Joins two separate string resources with a space, so the online-only hint reads as
            // one label.
            Text(
                text = "${stringResource(R.string.auto_detect_danger_sections)} ${stringResource(R.string.online_only)}",
            )
        }

        Divider(Modifier.padding(vertical = Spacing.M))

        // Manage Participants
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onManageParticipantsClicked() },
        ) {
            Icon(Icons.Filled.Groups, stringResource(R.string.tour_show_menu_manage_participants_icon_description))
            Text(stringResource(R.string.tour_show_menu_manage_participants))
        }

        Divider(Modifier.padding(vertical = Spacing.M))

        // Note
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.tour_participant_mange_notes),
                style = MaterialTheme.typography.h3
            )
            IconButton(onClick = { showEditNoteDialog.value = true }) {
                Icon(Icons.Filled.Edit, stringResource(R.string.tour_participant_mange_notes_edit_icon_description))
            }
        }
        // Shows the stored tour.note, not the draft, with null shown as empty text.
        Text(text = tour.note ?: "")

        Divider(Modifier.padding(vertical = Spacing.M))

        // Rename and Delete
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            Button(modifier = Modifier.padding(end = Spacing.S), onClick = { showRenameDialog.value = true }) {
                Icon(Icons.Filled.DriveFileRenameOutline, stringResource(R.string.tour_show_menu_rename_icon_description))
                Text(stringResource(R.string.tour_show_menu_rename))
            }
            // Only opens the confirmation dialog; deletion happens in onDeleteClicked after the
            // user confirms.
            Button(
                colors = ButtonDefaults.buttonColors(
                    contentColor = Color.White,
                    backgroundColor = errorColor,
                ),
                onClick = { showDeleteConfirmDialog.value = true }
            ) {
                Icon(Icons.Filled.Delete, stringResource(R.string.tour_show_menu_delete_icon_description))
                Text(stringResource(R.string.tour_show_menu_delete))
            }
        }
    }

    // Saving writes the draft into tour.note on the same instance before calling onUpdateTour. The
    // order matters: reversing it would send the tour with its old note.
    if (showEditNoteDialog.value) {
        DefaultDialog(
            title = {
                Text(
                    text = stringResource(R.string.tour_list_tour_note),
                    style = MaterialTheme.typography.h2,
                )
            },
            confirmButtonText = stringResource(R.string.tour_participant_mange_menu_save),
            cancelButtonText = stringResource(R.string.cancel),
            onConfirm = {
                tour.note = note.value
                onUpdateTour(tour)
                showEditNoteDialog.value = false
            },
            onCancel = { note.value = tour.note; showEditNoteDialog.value = false },
        ) {
            OutlinedTextField(
                value = note.value ?: "",
                onValueChange = { note.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = stringResource(R.string.tour_show_menu_note_notes)) },
            )
        }
    }

    // The message is formatted with the current tour name. Confirming hands control straight to
    // onDeleteClicked.
    if (showDeleteConfirmDialog.value) {
        ConfirmDialog(
            title = stringResource(R.string.tour_show_menu_delete),
            question = stringResource(R.string.tour_list_tour_delete_message, tour.name),
            onConfirm = onDeleteClicked,
            onCancel = { showDeleteConfirmDialog.value = false },
        )
    }

    // The draft name goes to onRename exactly as typed, empty or not. The flag is cleared
    // afterwards so the dialog closes.
    if (showRenameDialog.value) {
        DefaultDialog(
            title = {
                Text(
                    text = stringResource(R.string.tour_show_menu_rename),
                    style = MaterialTheme.typography.h2,
                )
            },
            confirmButtonText = stringResource(R.string.tour_participant_mange_menu_save),
            cancelButtonText = stringResource(R.string.cancel),
            onConfirm = { onRename(tourName.value); showRenameDialog.value = false },
            onCancel = { tourName.value = tour.name; showRenameDialog.value = false },
        ) {
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = tourName.value,
                onValueChange = { tourName.value = it },
                label = { Text(text = stringResource(R.string.tour_show_menu_rename_new_name)) },
            )
        }
    }

    // The dialog gets the tour from this composition and reports only dismissal back.
    if (showShareDialog.value) {
        ShareTourDialog(tour = tour, onClose = { showShareDialog.value = false })
    }
}

/**
 * Each part appears only when its value is non-null, and the parts are joined with " | ". Example:
 * elevationGain 814.4, elevationLoss 813.6 and both durationFormatted and distance null give
 * "↑814m | ↓814m". Elevations are rounded to whole metres. Distance is divided by 1000 with no
 * rounding. If every value is null, the subtitle is an empty string.
 */
private fun Tour.summary(): String =
    listOfNotNull(
        elevationGain?.let { "↑${it.roundToInt()}m" },
        elevationLoss?.let { "↓${it.roundToInt()}m" },
        durationFormatted?.let { "⏱$it" },
        distance?.let { "↔${it.div(1000)}km" },
    ).joinToString(separator = " | ")

/**
 * Uses an empty route list, so the preview shows the draw-route button instead of a profile or
 * progress indicator.
 */
@ExperimentalAnimationApi
@Preview
@Composable
private fun PreviewTourSelectedComponent() =
    EvlaLixTheme {
        TourSelectedComponent(
            tour = previewTour,
            routes = emptyList(),
            location = null,
            deselectTour = {},
            dangerSectionActivatedChange = {},
            onDownloadMapsForTour = {},
            onUpdateTour = {},
            onCreateRouteClicked = {},
            onCreateCruxClicked = {},
            onManageParticipantsClicked = {},
            onRename = {},
            onDeleteClicked = {},
            onElevationProfileCursorPositionChange = {},
        )
    }
