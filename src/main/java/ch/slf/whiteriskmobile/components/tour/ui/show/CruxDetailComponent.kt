/*
 * Shows the detail sheet for a selected crux and a risk chart that combines slope steepness with
 * danger level. The view-model overload wraps the callback-based CruxDetailComponent, which holds
 * the flags for the note and delete dialogs and sends edits, deletion and closing back through
 * callbacks. GrmComponent keeps slider and switch state in 0..1 slider units, converts each change
 * to the integer API scale, writes it into the Crux and reports it through onCruxChanged. The sum
 * of slope and adjusted danger picks the risk label and its color, and GrmDisplay plots the same
 * point on a gradient grid.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.components.ConfirmDialog
import ch.slf.whiteriskmobile.compose.components.DefaultDialog
import ch.slf.whiteriskmobile.compose.theme.DangerRatingColor
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Bounds on the added danger, which is the sum of two 0..1 values and so lies in 0..2. Below 0.8
 * is low, below 1.2 is elevated, and anything else is high.
 */
const val ADDED_DANGER_THRESHOLD_LOW = 0.8F
const val ADDED_DANGER_THRESHOLD_RAISED = 1.2F

/**
 * Shared by the header spacer, the chart's angle legend and the bottom spacer, so the risk label,
 * the chart and the danger-level captions line up.
 */
val SLOPE_ANGLE_LEGEND_WIDTH = 50.dp

@Composable
fun CruxDetailComponent(state: SelectedTourViewModel.EditingCrux, viewModel: SelectedTourViewModel) {
    // The lambdas below read currentState.value only when they are called, so an update, delete or
    // deselect always acts on the newest EditingCrux, even if a child still holds a lambda from an
    // earlier composition.
    val currentState = rememberUpdatedState(state)
    CruxDetailComponent(state.crux, { viewModel.updateState(currentState.value.update(it)) }, { viewModel.updateState(currentState.value.delete()) }, { viewModel.updateState(currentState.value.deselect()) })
}


@Composable
fun CruxDetailComponent(
    crux: Crux = Crux(
        1L, 1L, 1L, EntityState.SYNCED, GeoJsonPoint(),
        1562, 33, 42, false, "I am a default note", 1L
    ),
    onCruxChanged: (Crux) -> Unit = {},
    onCruxDeleted: (Crux) -> Unit = {},
    onDeselectClicked: () -> Unit = {}
) {
    val showEditNoteDialog = remember {
        mutableStateOf(false)
    }
    val showDeleteConfirmDialog = remember {
        mutableStateOf(false)
    }
    // Keyed on crux, so a different crux (compared by equality) starts with its own note text
    // instead of keeping unsaved edits from the previous one.
    val note = remember(crux) {
        mutableStateOf(crux.note)
    }
    EvlaLixTheme {
        BottomSheetContent(
            title = stringResource(R.string.tour_show_checkpoint_actions_title),
            subTitle = stringResource(R.string.tour_edit_checkpoint_description),
            onDeselectClicked = onDeselectClicked,
        ) {
            // Gets the two dialog flags, so actions in the sheet can open the note and delete
            // dialogs drawn below.
            CruxDetailContent(crux, onCruxChanged, showEditNoteDialog, showDeleteConfirmDialog)
        }

        // The dialog stays up until one of its callbacks clears showEditNoteDialog; the edited
        // text lives in note, not in crux, until the save callback runs.
        if (showEditNoteDialog.value) {
            DefaultDialog(
                title = editNoteTitle,
                confirmButtonText = stringResource(R.string.tour_participant_mange_menu_save),
                cancelButtonText = stringResource(R.string.cancel),
                onConfirm = SaveNoteAction(crux, onCruxChanged, note, showEditNoteDialog),
                onCancel = { showEditNoteDialog.value = false },
            ) {
                with(NoteEditorContent(note)) { invoke() }
            }
        }

        // Dismissing only clears the flag; the crux is removed only through DeleteCruxAction and
        // onCruxDeleted.
        if (showDeleteConfirmDialog.value) {
            ConfirmDialog(
                title = stringResource(R.string.tour_show_checkpoint_actions_delete),
                question = stringResource(R.string.tour_show_checkpoint_delete_delete_message),
                onConfirm = DeleteCruxAction(onCruxDeleted, crux),
                onCancel = { showDeleteConfirmDialog.value = false },
            )
        }
    }
}

/**
 * Title of the crux note dialog: the heading of the note section it edits.
 */
private val editNoteTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.tour_participant_mange_notes), style = MaterialTheme.typography.h2)
}

/**
 * Uses the same thresholds as riskLabel, so the label text and its background always change
 * together. For example, 0.9 gets the considerable color and 1.2 gets the high color.
 */
fun riskLabelColor(addedDanger: Float) =
    when {
        addedDanger < ADDED_DANGER_THRESHOLD_LOW -> DangerRatingColor.low
        addedDanger < ADDED_DANGER_THRESHOLD_RAISED -> DangerRatingColor.considerable
        else -> DangerRatingColor.high
    }

/**
 * Emits four bare Text items and no layout, so the caller decides the spacing; both callers put
 * them in a full-width Row with SpaceEvenly.
 */
@Composable
private fun DangerLevels() {
    Text(text = stringResource(R.string.bulletin_danger_level_low), color = Color.Unspecified)
    Text(
        text = stringResource(R.string.bulletin_danger_level_moderate),
        color = Color.Unspecified
    )
    Text(
        text = stringResource(R.string.bulletin_danger_level_considerable),
        color = Color.Unspecified
    )
    Text(text = stringResource(R.string.bulletin_danger_level_high), color = Color.Unspecified)
}

@Composable
private fun SliderWithTicks(
    value: Float = 1f,
    onValueChange: (Float) -> Unit = {},
    numberOfSections: Int = 4,
) {
    ConstraintLayout {
        val (tickCanvas) = createRefs()
        // Keyed on numberOfSections, so the tick-drawing lambda is rebuilt only when the section
        // count changes, not on every slider move.
        val drawTicks = remember(numberOfSections) { SectionTickDrawer(numberOfSections) }

        // Declared before the Slider, so it is drawn underneath it. The Slider keeps Material's
        // default 0..1 range, which matches the slider units used in this file.
        Canvas(
            Modifier
                .fillMaxWidth()
                .constrainAs(tickCanvas, SliderConstraints), onDraw = drawTicks
        )

        Slider(value = value, onValueChange = onValueChange)

    }
}

@Composable
fun GrmComponent(crux: Crux, onCruxChanged: (Crux) -> Unit) {
    // These three states read crux only on the first composition. Afterwards the controls drive
    // them, and a later crux parameter does not reset them.
    val slopeState = remember { mutableStateOf(toSliderSlopeAngle(crux.slopeAngle)) }
    val dangerState = remember { mutableStateOf(toSliderDangerLevel(crux.dangerLevel)) }
    val favorableState = remember { mutableStateOf(crux.isFavorableSlope) }
    // Recomputed on every recomposition. For example, slope 0.5 (35°) plus danger 0.5 with no
    // favorable slope gives 1.0, which shows the elevated label on the considerable color.
    val addedDanger =
        slopeState.value.plus(adjustedDangerLevel(dangerState.value, favorableState.value))
    // Lets the remembered slider callbacks write into the newest Crux without being recreated each
    // time the parameter changes.
    val currentCrux = rememberUpdatedState(crux)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.S),
        horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Spacer(modifier = Modifier.width(SLOPE_ANGLE_LEGEND_WIDTH))
            Text(
                text = stringResource(riskLabel(addedDanger)),
                modifier = Modifier
                    .background(riskLabelColor(addedDanger))
                    .padding(Spacing.S)
                    .fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
        GrmDisplay(slopeAngle = slopeState.value, dangerLevel = dangerState.value, favorableState.value)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(R.string.tour_grm_slope_angle), color = Color.Unspecified)
            // The callback is remembered, so a new lambda is not built on every recomposition. It
            // changes the local state first so the slider and chart follow at once, then writes
            // the API value into the same Crux object and passes that object on.
            SliderWithTicks(value = slopeState.value, onValueChange = remember(slopeState, currentCrux, onCruxChanged) {
                    {
                        slopeState.value = it
                        currentCrux.value.slopeAngle = toApiSlopeAngle(it)
                        onCruxChanged(currentCrux.value)
                    }
                })
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(R.string.tour_grm_danger_level), color = Color.Unspecified)
            // Same pattern as the slope slider, but converting to the 10..49 API danger scale.
            SliderWithTicks(value = dangerState.value, onValueChange = remember(dangerState, currentCrux, onCruxChanged) {
                    {
                        dangerState.value = it
                        currentCrux.value.dangerLevel = toApiDangerLevel(it)
                        onCruxChanged(currentCrux.value)
                    }
                })
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                DangerLevels()
            }
        }
        Row(
            modifier = Modifier.padding(top = Spacing.S),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.tour_grm_favorable_slope),
                modifier = Modifier.weight(1f),
                color = Color.Unspecified
            )
            // Writes straight into the crux parameter, not into currentCrux, and passes that
            // instance to onCruxChanged.
            Switch(checked = favorableState.value,
                onCheckedChange = {
                    favorableState.value = it
                    crux.isFavorableSlope = it
                    onCruxChanged(crux)
                }
            )
        }
    }
}

@Composable
private fun GrmDisplay(slopeAngle: Float, dangerLevel: Float, isFavorableSlope: Boolean) {
    // Same reduction and zero floor as adjustedDangerLevel, so the circle's x position agrees with
    // the added danger used for the label.
    var dangerLevelWithFavorableSlope = dangerLevel
    if (isFavorableSlope) {
        dangerLevelWithFavorableSlope -= 0.25f
    }
    if (dangerLevelWithFavorableSlope < 0F) {
        dangerLevelWithFavorableSlope = 0F
    }
    Column(
        modifier = Modifier.height(250.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.height(200.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier
                    .width(SLOPE_ANGLE_LEGEND_WIDTH)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 25dp width with unbounded wrapContentWidth lets the one-line label measure
                // wider than its slot before the -90° rotation, so it reads bottom to top inside
                // the narrow legend.
                Text(
                    text = stringResource(R.string.tour_grm_slope_angle),
                    modifier = Modifier
                        .rotate(-90f)
                        .width(25.dp)
                        .wrapContentWidth(align = Alignment.CenterHorizontally, unbounded = true),
                    color = Color.Unspecified,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                )
                // The three labels mark slope values 0.75, 0.5 and 0.25, which are the three
                // horizontal grid lines drawn on the canvas below.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(top = 40.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("40°", color = Color.Unspecified)
                    Text("35°", color = Color.Unspecified)
                    Text("30°", color = Color.Unspecified)
                }
            }
            Canvas(
                modifier = Modifier
                    .height(200.dp)
                    .fillMaxWidth(),
            ) {
                // The gradient runs along the diagonal from the bottom-left corner
                val diagonalLength = sqrt(
                    Math.pow(size.width.toDouble(), 2.0).toFloat() +
                            Math.pow(size.height.toDouble(), 2.0).toFloat()
                )
                // Width times height divided by the diagonal is the distance from a corner to the
                // diagonal that does not pass through it.
                val triangleArea = (size.width * size.height).div(diagonalLength)
                // Angle of that perpendicular above the horizontal. Its cosine works out to
                // height/diagonal and its sine to width/diagonal.
                val angle =
                    PI / 2 - acos(triangleArea / size.height)
                // Twice that distance along the perpendicular reaches the top-right corner's
                // colour line, so the gradient runs from 0 at bottom-left to 1 at top-right, with
                // bands parallel to the other diagonal. For example, with w=400 and h=200 the end
                // is (160, 200-320 = -120).
                val newWidth = cos(angle) * 2 * triangleArea
                val newHeight = sin(angle) * 2 * triangleArea

                // At any point, the gradient fraction is the average of its x fraction and its
                // upward y fraction. For the circle, that is half the added danger: 1.0 falls at
                // 0.5, inside the considerable band 0.45–0.55, and the thresholds 0.8 and 1.2 fall
                // at 0.4 and 0.6.
                drawRect(
                    brush = Brush.linearGradient(
                        0.30f to DangerRatingColor.low,
                        0.45f to DangerRatingColor.considerable,
                        0.55f to DangerRatingColor.considerable,
                        0.70f to DangerRatingColor.high,
                        start = Offset(0f, size.height),
                        end = Offset(newWidth.toFloat(), -newHeight.toFloat() + size.height)
                    ),
                    size = Size(size.width, size.height)
                )
                // i = 1..3 at quarters of the size splits the chart into a 4×4 grid. Each cell
                // matches one 0.25 step of the sliders, which is also the favorable-slope
                // reduction.
                for (i in 1..3) {
                    val xLine = size.width * i / 4
                    val yLine = size.height * i / 4
                    drawLine(
                        Color.White,
                        start = Offset(xLine, 0f),
                        end = Offset(xLine, size.height),
                        strokeWidth = 2f
                    )
                    drawLine(
                        Color.White,
                        start = Offset(0f, yLine),
                        end = Offset(size.width, yLine),
                        strokeWidth = 2f
                    )
                }
                // x is the adjusted danger times the width. y is measured up from the bottom, so
                // slope 0 (25° or less) sits on the lower edge and slope 1 on the top edge. Radius
                // and stroke are in pixels.
                drawCircle(
                    color = Color.White,
                    radius = 30f,
                    center = Offset(
                        dangerLevelWithFavorableSlope * size.width,
                        size.height - slopeAngle.times(size.height)
                    ),
                    style = Stroke(5f)
                )
            }
        }

        Row(
            modifier = Modifier.height(50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Same width as the angle legend above, so the danger captions sit under the canvas
            // and not under the legend.
            Spacer(modifier = Modifier.width(SLOPE_ANGLE_LEGEND_WIDTH))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    DangerLevels()
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.tour_grm_danger_level_slope),
                        color = Color.Unspecified,
                    )
                }
            }
        }

    }
}

// Maps the API slope angle (25° to 45°) onto the slider range 0..1
@Stable
private fun toSliderSlopeAngle(apiSlopeAngle: Int?) =
    if (apiSlopeAngle == null || apiSlopeAngle < 25) 0f else if (apiSlopeAngle > 45) 1f else {
        ((apiSlopeAngle - 25) * 5f).roundToInt() / 100f
    }

/**
 * Inverse of toSliderSlopeAngle, with 0..1 mapping to 25..45. For example, 0.4 × 20 + 25 gives 33,
 * which round-trips from 33 → 0.4.
 */
@Stable
private fun toApiSlopeAngle(progressBarSlopeAngle: Float) = (progressBarSlopeAngle * 20 + 25).roundToInt()

// Maps the API danger level (from 10 upwards) onto the slider range 0..1
@Stable
private fun toSliderDangerLevel(apiDangerLevel: Int?) = if (apiDangerLevel == null || apiDangerLevel < 10) 0f else {
    ((apiDangerLevel - 10) * 2.5641026f).roundToInt() / 100f
}

/**
 * Maps the slider's 0..1 onto 10..49. For example, 0.5 × 39 + 10 = 29.5, which rounds to 30.
 */
@Stable
private fun toApiDangerLevel(progressBarDangerLevel: Float) = (progressBarDangerLevel * 39 + 10).roundToInt()

@Stable
private fun adjustedDangerLevel(dangerLevel: Float, isFavorableSlope: Boolean): Float {
    var dangerLevelWithFavorableSlope = dangerLevel
    if (isFavorableSlope) {
        dangerLevelWithFavorableSlope -= 0.25f
    }
    if (dangerLevelWithFavorableSlope < 0F) {
        dangerLevelWithFavorableSlope = 0F
    }
    return dangerLevelWithFavorableSlope
}

/**
 * Picks the string resource with the same two thresholds as riskLabelColor. For example, 0.79 is
 * low, 0.8 is elevated and 1.2 is high.
 */
fun riskLabel(addedDanger: Float ) =
    when {
        addedDanger < ADDED_DANGER_THRESHOLD_LOW -> R.string.tour_grm_risk_low
        addedDanger < ADDED_DANGER_THRESHOLD_RAISED -> R.string.tour_grm_risk_elevated
        else -> R.string.tour_grm_risk_high
    }
