/*
 * Renders the bottom-sheet panel of the map's measuring tool: the distance and direction between
 * two points, the coordinates of both points, the phone's GPS accuracy and altitude, and a
 * coordinate system picker. The stateful MeasureAimTool takes a MeasureTool utility and an
 * optional Location, computes a geodetic distance and azimuth, and formats every value into
 * strings. It hands those strings to the stateless overload, which only lays out the sheet. Every
 * user action goes back through updateUtility with a utility built from the latest one, whether it
 * aims, switches coordinate system or closes. Label and LabeledValue are the small text helpers
 * the layout shares.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.location.Location
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ScatterPlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeometryUtil
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.components.CoordinateSystem
import ch.slf.whiteriskmobile.compose.components.CoordinateSystemSelection
import ch.slf.whiteriskmobile.compose.components.CoordinatesFormatted
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.core.common.DistanceUtil
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences

/**
 * Shows the text in the theme's subtitle1 style; the "sample" default applies only when the caller
 * passes no text.
 */
@Suppress("FunctionName")
@Composable
fun Label(text: String = "sample") {
    Text(
        text = text,
        style = MaterialTheme.typography.subtitle1,
    )
}

/**
 * Puts the value 8 dp to the right of its label, top-aligned, so a value that wraps to several
 * lines starts level with the label.
 */
@Suppress("FunctionName")
@Composable
fun LabeledValue(
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Label(label)
        Text(
            text = value,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

/**
 * Nothing here is cached, so the distance, direction and formatted coordinates are rebuilt from
 * fromPoint and toPoint on every recomposition.
 */
@Suppress("FunctionName")
@Composable
fun MeasureAimTool(
    utility: SelectedTourViewModel.MeasureTool,
    location: Location?,
    updateUtility: (SelectedTourViewModel.MapUtility) -> Unit,
) {
    // Only distance and azimuth1 are read from this result; azimuth1 is the direction taken at
    // fromPoint toward toPoint.
    val geodeticResult = ArcGisGeometryUtil.distanceGeodetic(utility.fromPoint, utility.toPoint)
    // The callbacks below read currentUtility, not utility, so a lambda that a child kept from an
    // earlier composition still builds on the newest utility. Without this, clicking after another
    // change could start from an old utility and undo that change.
    val currentUtility by rememberUpdatedState(utility)

    // With no location, the aim click does nothing, and accuracy and elevation are formatted from
    // 0.0. The aim point is built as x = longitude, y = latitude in WGS84, the order ArcGIS Point
    // expects. The altitude unit text comes from a string resource so it can be localized.
    MeasureAimTool(
        direction = DistanceUtil.azimuthToString(geodeticResult.azimuth1),
        distance = DistanceUtil.distanceToString(geodeticResult.distance),
        from = CoordinatesFormatted.fromPoint(
            point = utility.fromPoint,
            coordinateSystem = utility.activeCoordinateSystem
        ),
        to = CoordinatesFormatted.fromPoint(
            point = utility.toPoint,
            coordinateSystem = utility.activeCoordinateSystem
        ),
        isAimActive = utility.isAimActive,
        onClickAim = {
            // Use the current GPS position as the starting point of the measurement
            location?.let { location: Location ->
                Point(location.longitude, location.latitude, SpatialReferences.getWgs84())
            }?.let { point ->
                updateUtility(
                    currentUtility
                        .changeIsAimActive(true)
                        .changeFromPoint(point)
                )
            }
        },
        gpsAccuracy = DistanceUtil.distanceToString(location?.accuracy?.toDouble() ?: 0.0),
        elevation = DistanceUtil.altitudeToString(
            meters = location?.altitude ?: 0.0,
            altitudeUnit = stringResource(R.string.map_altitude_unit)
        ),
        activeCoordinateSystem = utility.activeCoordinateSystem,
        onActiveCoordinateSystemChange = { coordinateSystem ->
            updateUtility(
                currentUtility.changeActiveCoordinateSystem(coordinateSystem)
            )
        }
    ) {
        // This trailing lambda is onDeselectClick, so the sheet's close action passes the result
        // of close() back through updateUtility.
        updateUtility(currentUtility.close())
    }
}

/**
 * Takes only preformatted strings and callbacks, so it holds no state and can be driven by fixed
 * values, as the preview does.
 */
@Suppress("FunctionName")
@Composable
fun MeasureAimTool(
    direction: String,
    distance: String,
    from: CoordinatesFormatted,
    to: CoordinatesFormatted,
    isAimActive: Boolean,
    onClickAim: () -> Unit,
    gpsAccuracy: String,
    elevation: String,
    activeCoordinateSystem: CoordinateSystem,
    onActiveCoordinateSystemChange: (CoordinateSystem) -> Unit,
    onDeselectClick: () -> Unit,
) {
    BottomSheetContent(
        title = stringResource(R.string.map_toolbox_measure_aim),
        onDeselectClicked = onDeselectClick,
    ) {
        // Every section splits its width 3:2, so the left and right columns line up from the
        // distance row down to the picker.
        Row {
            Row(modifier = Modifier.weight(3f)) {
                LabeledValue(
                    label = stringResource(R.string.map_toolbox_measure_distance),
                    value = distance
                )
            }
            Row(modifier = Modifier.weight(2f)) {
                LabeledValue(
                    label = stringResource(R.string.map_toolbox_measure_direction),
                    value = direction
                )
            }
        }
        Divider(
            modifier = Modifier.padding(vertical = 16.dp)
        )
        Row {
            // The end padding keeps the aim button clear of the "to" column, and SpaceBetween
            // pushes the button to the far edge of its 3-part share.
            Row(
                modifier = Modifier
                    .weight(3f)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each CoordinatesFormatted is shown as two lines, first then second; in the
                // preview these are latitude and then longitude.
                Column {
                    Label(stringResource(R.string.map_toolbox_measure_from))
                    Text(text = from.first)
                    Text(text = from.second)
                }
                Button(onClick = { onClickAim() }) {
                    Icon(
                        imageVector = Icons.Filled.ScatterPlot,
                        contentDescription = stringResource(R.string.map_toolbox_measure_aim_button)
                    )
                }
            }
            Column(modifier = Modifier.weight(2f)) {
                Label(stringResource(R.string.map_toolbox_measure_to))
                Text(text = to.first)
                Text(text = to.second)
            }
        }
        Divider(
            modifier = Modifier.padding(vertical = 16.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Accuracy and altitude are stacked in the wider column, and the coordinate system
            // picker fills the remaining 2-part share.
            Column(modifier = Modifier.weight(3f)) {
                Row {
                    LabeledValue(
                        label = stringResource(R.string.map_toolbox_gps_accuracy_ios),
                        value = gpsAccuracy
                    )
                }
                Row {
                    LabeledValue(
                        label = stringResource(R.string.map_toolbox_gps_altitude),
                        value = elevation
                    )
                }
            }
            CoordinateSystemSelection(
                selected = activeCoordinateSystem,
                onCoordinateSystemChange = onActiveCoordinateSystemChange,
                modifier = Modifier.weight(2f)
            )
        }
    }
}

/**
 * Drives the stateless overload with fixed strings and LV1903_PLUS selected, so the layout renders
 * without a view model or location.
 */
@Preview
@Suppress("FunctionName")
@Composable
fun MeasureAimToolPreview() {
    EvlaLixTheme {
        MeasureAimTool(
            direction = "85° E",
            distance = "123 m",
            from = CoordinatesFormatted("46°48'45.36\" N", "7°52'25.40\" E"),
            to = CoordinatesFormatted("46°48'45.36\" N", "7°52'25.40\" E"),
            isAimActive = false,
            onClickAim = {},
            gpsAccuracy = "32.9 m",
            activeCoordinateSystem = CoordinateSystem.LV1903_PLUS,
            elevation = "3159 m",
            onActiveCoordinateSystemChange = {},
            onDeselectClick = {}
        )
    }
}
