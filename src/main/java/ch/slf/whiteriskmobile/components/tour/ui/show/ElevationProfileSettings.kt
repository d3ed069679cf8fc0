/*
 * Shows three collapsible settings for a tour (tour mode, fitness level and route direction) and
 * reports every change through onSettingsChange with all three values together. expandedPanel is
 * the one piece of state shared by the panels, so opening one panel closes the others. The slider
 * edits a local copy of the speed factor and reports it only when a drag ends. The radio callbacks
 * read the latest tour through rememberUpdatedState, so the two values they do not change are
 * passed on as they currently stand.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DownhillSkiing
import androidx.compose.material.icons.filled.Snowshoeing
import androidx.compose.material.icons.filled.SyncAlt
import androidx.compose.material.icons.filled.TrendingFlat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.compose.components.ExpansionPanel
import ch.slf.whiteriskmobile.compose.components.RadioButtonGroup
import ch.slf.whiteriskmobile.compose.components.RadioOption
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.evlalix.whiteriskmobileapiclient.model.NewTour.TourModeEnum

/**
 * These bounds serve both as the slider's range and as the ends that fitnessLevel normalizes
 * against, so changing them moves both together.
 */
private const val speedFactorMin = 0.5F
private const val speedFactorMax = 1.5F

@ExperimentalAnimationApi
@Composable
fun ElevationProfileSettings(tour: Tour, onSettingsChange: (tourMode: TourModeEnum, isUpDownEqual: Boolean, speedFactor: Double) -> Unit) {

  // One shared value means at most one panel is open at a time; collapsing any panel sets it back
  // to None.
  var expandedPanel by remember { mutableStateOf(ExpandedPanel.None) }
  // This local value is seeded from the tour only on first composition. It lets the label follow
  // the slider during a drag without calling onSettingsChange on every step.
  var temporarySpeedFactor by remember { mutableStateOf(tour.speedFactor.toFloat()) }

  // Holding the latest tour here lets the radio callbacks read current values even if they were
  // captured in an earlier composition.
  val currentTour by rememberUpdatedState(tour)

  Column(verticalArrangement = Arrangement.spacedBy(Spacing.S)) {
    ExpansionPanel(
      title = {
        TitleWithIcon(
          stringResource(R.string.tour_show_route_actions_mode_label),
          tour.tourMode.icon()
        )
      },
      closedSubtitle = label(tour.tourMode),
      expanded = expandedPanel == ExpandedPanel.Mode,
      expandChange = { expandedPanel = if (it) ExpandedPanel.Mode else ExpandedPanel.None }
    ) {
      RadioButtonGroup(
        TourModeEnum.values().map { RadioOption(label(it), it, it.icon()) },
        tour.tourMode,
      ) {
        // Only the mode changes here; direction and speed factor are passed through from the
        // latest tour.
        onSettingsChange(it, currentTour.isUpDownEqual, currentTour.speedFactor)
      }
    }
    ExpansionPanel(
      title = { Text(stringResource(R.string.tour_show_route_actions_level_label)) },
      closedSubtitle = fitnessLevelLabel(temporarySpeedFactor.toDouble()),
      expanded = expandedPanel == ExpandedPanel.Speed,
      expandChange = { expandedPanel = if (it) ExpandedPanel.Speed else ExpandedPanel.None }
    ) {
      // onSettingsChange fires once the drag ends, using the local value, not on each
      // onValueChange.
      Slider(
        value = temporarySpeedFactor,
        onValueChange = { temporarySpeedFactor = it },
        valueRange = speedFactorMin..speedFactorMax,
        onValueChangeFinished = {
          onSettingsChange(tour.tourMode, tour.isUpDownEqual, temporarySpeedFactor.toDouble())
        }
      )
      Text(
        fitnessLevelLabel(temporarySpeedFactor.toDouble()),
        modifier = Modifier.align(Alignment.CenterHorizontally)
      )
    }
    ExpansionPanel(
      title = {
        TitleWithIcon(
          stringResource(R.string.route),
          directionIcon(tour.isUpDownEqual)
        )
      },
      closedSubtitle = directionLabel(tour.isUpDownEqual),
      expanded = expandedPanel == ExpandedPanel.Direction,
      expandChange = { expandedPanel = if (it) ExpandedPanel.Direction else ExpandedPanel.None }
    ) {
      // Round trip (true) is listed before one way (false).
      RadioButtonGroup(
        listOf(true, false).map { RadioOption(directionLabel(it), it, directionIcon(it)) },
        tour.isUpDownEqual,
      ) {
        // Only the direction changes; mode and speed factor come from the latest tour.
        onSettingsChange(currentTour.tourMode, it, currentTour.speedFactor)
      }
    }
  }
}

@Composable
private fun TitleWithIcon(title: String, icon: ImageVector) {
  // The content description is null because the title text next to the icon already labels it.
  Icon(
    icon,
    null,
    modifier = Modifier
      .padding(end = Spacing.S)
      .size(24.dp)
  )
  Text(title)
}

/**
 * Every mode other than ST gets the sst label.
 */
@Composable
private fun label(tourMode: TourModeEnum) =
  stringResource(
    if (tourMode == TourModeEnum.ST) R.string.tour_show_route_actions_mode_st_label else R.string.tour_show_route_actions_mode_sst_label
  )

/**
 * As with the label, every mode other than ST shows the snowshoeing icon.
 */
private fun TourModeEnum.icon() =
  if (this == TourModeEnum.ST) Icons.Filled.DownhillSkiing else Icons.Filled.Snowshoeing

// Maps the speed factor range onto fitness levels 1 to 5
private fun fitnessLevel(speedFactor: Double): Int {
  // Scales the factor to 0..1, for example 1.0 becomes (1.0 - 0.5) / 1.0 = 0.5.
  val normalized = (speedFactor - speedFactorMin) / (speedFactorMax - speedFactorMin)
  // Returns the first level whose upper edge (level divided by 5) is above normalized. For 0.5,
  // levels 1 and 2 fail (0.2, 0.4) and level 3 passes (0.6), giving 3. Values of 0.8 or more, such
  // as 1.5 giving 1.0, fall through to 5.
  return (1..4).firstOrNull { normalized < it / 5.0 } ?: 5
}

@Composable
private fun fitnessLevelLabel(speedFactor: Double) =
  stringResource(
    when (fitnessLevel(speedFactor)) {
      1 -> R.string.fitness_level_1
      2 -> R.string.fitness_level_2
      3 -> R.string.fitness_level_3
      4 -> R.string.fitness_level_4
      else -> R.string.fitness_level_5
    }
  )

/**
 * Round trips use the two-way arrow icon and one-way routes use the single arrow.
 */
private fun directionIcon(isUpDownEqual: Boolean) =
  if (isUpDownEqual) Icons.Filled.SyncAlt else Icons.Filled.TrendingFlat

@Composable
private fun directionLabel(isUpDownEqual: Boolean) =
  stringResource(if (isUpDownEqual) R.string.round_trip else R.string.one_way)

@ExperimentalAnimationApi
@Composable
@Preview
private fun ElevationProfileSettingsPreview() {
  // Sample tour with a round trip and speed factor 1.0, so the preview shows fitness level 3.
  val tour = Tour(
    id = 123,
    state = EntityState.NEW,
    name = "Preview Tour",
    tourMode = TourModeEnum.ST,
    isUpDownEqual = true,
    speedFactor = 1.0,
    distance = 12.3,
    elevationGain = 814.0,
    elevationLoss = 814.0,
    createdAt = System.currentTimeMillis(),
    updatedAt = System.currentTimeMillis(),
    editedAt = System.currentTimeMillis(),
    folderId = null
  )
  EvlaLixTheme {
    // The no-op callback means changes made in the preview go nowhere.
    ElevationProfileSettings(tour) { _, _, _ -> }
  }
}
