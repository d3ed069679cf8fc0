/*
 * Shows the details of a selected tour danger section inside a bottom sheet. First comes an
 * overview block with aspects, slope angles, the elevation range and a disclaimer link, then three
 * bar sections for consequences, release potential and overall risk. The stateful entry point
 * takes the view-model state and makes closing the sheet push a deselected state. It then
 * delegates to a stateless overload that needs only the section and a close callback, which the
 * previews also use. Each bar section draws a heading, axis labels and horizontal bars filled from
 * nullable 0..1 scores, and its legend reuses the bar colors from DangerSectionColor so the two
 * pair up.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.slf.whiteriskmobile.compose.components.AspectChart
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.theme.DangerSectionColor
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.compose.theme.colorGrayMedium
import ch.evlalix.whiteriskmobileapiclient.model.Aspect
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection.DangerSectionTypeEnum
import kotlin.Pair

@Composable
fun DangerSectionDetailComponent(state: SelectedTourViewModel.DangerSectionSelected, viewModel: SelectedTourViewModel  ){
    // The close lambda reads currentState only when it is invoked, so it deselects from the newest
    // state passed in, even if the sheet still holds a lambda created in an earlier composition.
    val currentState by rememberUpdatedState(newValue = state)
    // The section shown comes from this composition's state, while closing replaces the view-model
    // state with whatever deselect() returns for the latest state.
    DangerSectionDetailComponent(dangerSection = state.dangerSection, closeClicked = {viewModel.updateState(currentState.deselect())})
}


/**
 * Stateless overload: the caller decides what closing means, and the sheet gets
 * no open action.
 */
@Composable
fun DangerSectionDetailComponent(dangerSection: DangerSection, closeClicked: () -> Unit) {
    EvlaLixTheme {
        BottomSheetContent(
            title = stringResource(id = R.string.danger_section),
            onDeselectClicked = closeClicked
        ) {
                // The four blocks are emitted into the sheet's content slot in this order; none of
                // them wraps itself in a container, so their placement is up to
                // BottomSheetContent.
                DangerSectionOverview(dangerSection)
                Consequences(dangerSection)
                ReleasePotential(dangerSection)
                OverallRisk(dangerSection)
        }
    }
}

/**
 * Preview with every displayed score set, so each bar is partly filled; for example,
 * fallConsequence 0.617 fills about 62 percent of its track.
 */
@Preview(showBackground = true)
@Composable
private fun DangerSectionDetailComponentPreview() {
    DangerSectionDetailComponent(
        dangerSection = DangerSection(
            id = 123,
            apiId = null,
            dangerSectionType = DangerSectionTypeEnum.DANGER_SECTION,
            dangerSectionPath = GeoJsonLineString(),
            minElevation = 2367,
            maxElevation = 2416,
            maxSlopeAngle = 40,
            avgSlopeAngle = 30,
            dangerSectionAspects = listOf(Aspect.NW, Aspect.N),
            dangerIncreases = listOf(),
            dangerReductions = listOf(),
            burialConsequence = 0.8557184,
            fallConsequence = 0.61746484,
            dangerLevel = 2,
            dangerRatingScaled = 0.53442377,
            remoteReleasePotential = 0.8198604,
            releaseAreaPotential = 0.41129446,
            dangerRating = 0.31214812,
            routeId = 123
        ),
        {}
    )
}

/**
 * All scores are null here, so every DangerIndicator falls back to 0 and the sections show only
 * empty gray tracks.
 */
@Preview(showBackground = true)
@Composable
private fun FallHazardDetailComponentPreview() {
    DangerSectionDetailComponent(
        dangerSection = DangerSection(
            id = 123,
            apiId = null,
            dangerSectionType = DangerSectionTypeEnum.FALL_HAZARD,
            dangerSectionPath = GeoJsonLineString(),
            minElevation = 2429,
            maxElevation = 2647,
            maxSlopeAngle = 56,
            avgSlopeAngle =37,
            dangerSectionAspects = listOf(Aspect.NW, Aspect.N, Aspect.NE),
            dangerIncreases = listOf(),
            dangerReductions = listOf(),
            burialConsequence = null,
            fallConsequence = null,
            dangerLevel = null,
            dangerRatingScaled = null,
            remoteReleasePotential = null,
            releaseAreaPotential = null,
            dangerRating = null,
            routeId = 123
        ),
        {}
    )
}

/**
 * releaseAreaPotential is 0.0, which draws the same empty bar as null, so a zero score and a
 * missing one look alike.
 */
@Preview(showBackground = true)
@Composable
private fun RemoteReleaseComponentPreview() {
    DangerSectionDetailComponent(
        dangerSection = DangerSection(
            id = 234701,
            apiId = null,
            dangerSectionType = DangerSectionTypeEnum.REMOTE_RELEASE_HAZARD,
            dangerSectionPath = GeoJsonLineString(),
            minElevation = 2489,
            maxElevation = 2513,
            maxSlopeAngle = 30,
            avgSlopeAngle = 22,
            dangerSectionAspects = listOf(Aspect.NE),
            dangerIncreases = listOf(),
            dangerReductions = listOf(),
            burialConsequence = 0.3362785,
            fallConsequence = null,
            dangerLevel = null,
            dangerRatingScaled = 0.1296787,
            remoteReleasePotential = 0.5498683,
            releaseAreaPotential = 0.0,
            dangerRating = 0.49841288,
            routeId = 123
        ),
        {}
    )
}

/**
 * Null scores become 0f, so a missing value shows an empty track. Progress is a fraction of the
 * width: 0.53 fills about half. The height is set before the clip, so the 4dp rounded corners
 * apply to the final 16dp bar.
 */
@Composable
private fun DangerIndicator(dangerLevel: Float?, color: Color, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        progress = dangerLevel ?: 0.0f,
        modifier = modifier
            .fillMaxWidth()
            .height(16.dp)
            .clip(RoundedCornerShape(4.dp)),
        color = color,
        backgroundColor = colorGrayMedium
    )
}

/**
 * SpaceBetween pins the first label to the start and the last to the end. With three entries the
 * middle one lands centered, a single entry sits at the start, and an empty list leaves an empty
 * row.
 */
@Composable
private fun XAxisLabels(entries: List<String>) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        entries.forEach { text -> Text(text = text) }
    }
}

/**
 * Shared scale for the consequence and release-potential bars, which both run from low to high.
 */
@Composable
private fun LowToHighXAxisLabels() {
    XAxisLabels(entries = listOf(
        stringResource(R.string.low),
        stringResource(R.string.medium),
        stringResource(R.string.high)
    ))
}

/**
 * Draws a 16dp rounded color swatch followed by its label, so the legend color matches the bar
 * that uses the same Color.
 */
@Composable
private fun LegendEntry(label: String, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier
                .width(16.dp)
                .height(16.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = color,
            content = {}
        )
        Text(text = label, modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * Each entry gets weight 1f, so two entries split the row into equal halves regardless of label
 * length.
 */
@Composable
private fun LegendEntries(list: List<Pair<String,Color>>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        list.forEach { (label, color) -> LegendEntry(label, color, Modifier.weight(1f)) }
    }
}

/**
 * IntrinsicSize.Min sizes the column to the smallest width its children need, so the fillMaxWidth
 * aspect row spans exactly that width. In each label/value row both texts take weight 1f and split
 * the width evenly. Each value uses an unbounded wrapContentWidth, so long text can extend past
 * its half instead of wrapping.
 */
@Composable
internal fun DangerSectionOverview(section: DangerSection) {
    // Read during composition because composition locals are not available inside the
    // non-composable click lambda below.
    val uriHandler = LocalUriHandler.current

    Column(
        modifier = Modifier.width(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(R.string.aspect),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f),
                style = MaterialTheme.typography.subtitle1)
            // AspectChart receives the section's aspect list unchanged, for example NW and N in
            // the first preview.
            AspectChart(aspects = section.dangerSectionAspects)
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(R.string.tour_grm_slope_angle) ,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f),
                style = MaterialTheme.typography.subtitle1)
            // Renders like "max: 40°, ∅: 30°" for maxSlopeAngle 40 and avgSlopeAngle 30.
            Text(
                text = "max: ${section.maxSlopeAngle}°, ∅: ${section.avgSlopeAngle}°",
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(align = Alignment.Start, unbounded = true)
            )
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(R.string.elevation),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f),
                style = MaterialTheme.typography.subtitle1)
            // Renders like "2367m - 2416m" for the first preview's elevations.
            Text(
                text = "${section.minElevation}m - ${section.maxElevation}m",
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(align = Alignment.Start, unbounded = true)
            )
        }
        // The whole row, icon and text, is a single focusable and clickable target that opens the
        // disclaimer page through the platform's URI handler.
        Row(
            modifier = Modifier
                .focusable()
                .clickable { uriHandler.openUri("https://app-vendor.example/legal/disclaimer") }
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is tinted with the theme's secondary color to match the text beside it.
            Image(
                painter = painterResource(id = R.drawable.ic_info_outline_black),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color = MaterialTheme.colors.secondary),
            )
            Text(
                text = "Disclaimer",
                modifier = Modifier.padding(start = 8.dp),
                color = MaterialTheme.colors.secondary
            )
        }
    }
}

/**
 * Consequences: the fall bar is drawn above the burial bar, and the legend lists them in the same
 * order with the same colors. fallConsequence is null for remote release hazards, so that bar
 * stays empty there.
 */
@Composable
internal fun Consequences(section: DangerSection) {
    Text(
        text = stringResource(id = R.string.consequences),
        modifier = Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.h3
    )
    LowToHighXAxisLabels()
    // The Double score is narrowed to Float for the indicator, and null stays null until
    // DangerIndicator maps it to 0f.
    DangerIndicator(
        dangerLevel = section.fallConsequence?.toFloat(),
        DangerSectionColor.fallConsequence,
        modifier = Modifier.padding(top = 8.dp)
    )
    DangerIndicator(
        dangerLevel = section.burialConsequence?.toFloat(),
        DangerSectionColor.burialConsequence,
        modifier = Modifier.padding(top = 8.dp)
    )
    LegendEntries(listOf(
        Pair(stringResource(id = R.string.fall_danger), DangerSectionColor.fallConsequence),
        Pair(stringResource(id = R.string.burial_danger), DangerSectionColor.burialConsequence)
    ))
}

/**
 * Release potential: the bars show releaseAreaPotential and remoteReleasePotential but take their
 * colors from the release-area and remote-release risk entries, and the legend uses those same
 * colors. The Risk fields of the section are not read here.
 */
@Composable
internal fun ReleasePotential(section: DangerSection) {
    Text(
        text = stringResource(id = R.string.release_potential),
        modifier = Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.h3
    )
    LowToHighXAxisLabels()
    DangerIndicator(
        dangerLevel = section.releaseAreaPotential?.toFloat(),
        DangerSectionColor.releaseAreaRisk,
        modifier = Modifier.padding(top = 8.dp)
    )
    DangerIndicator(
        dangerLevel = section.remoteReleasePotential?.toFloat(),
        DangerSectionColor.remoteReleaseRisk,
        modifier = Modifier.padding(top = 8.dp)
    )
    LegendEntries(listOf(
        Pair(stringResource(id = R.string.release_area), DangerSectionColor.releaseAreaRisk),
        Pair(stringResource(id = R.string.remote_release), DangerSectionColor.remoteReleaseRisk)
    ))
}

/**
 * Overall risk shows one bar from dangerRatingScaled against the "!", "!!", "!!!" scale with no
 * legend. For example, 0.534 fills about half the track, which is roughly under the middle label.
 */
@Composable
internal fun OverallRisk(section: DangerSection) {
    Text(
        text = stringResource(id = R.string.general_danger_level),
        modifier = Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.h3
    )
    XAxisLabels(listOf("!", "!!", "!!!"))
    DangerIndicator(
        dangerLevel = section.dangerRatingScaled?.toFloat(),
        DangerSectionColor.overallRisk,
        modifier = Modifier.padding(top = 8.dp)
    )
}
