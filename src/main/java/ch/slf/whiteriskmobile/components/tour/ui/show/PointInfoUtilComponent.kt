/*
 * Shows a bottom sheet with a selected map point's coordinates in a coordinate system the user
 * picks, plus elevation, aspect and slope angle fetched from the backend. PointInfoUtilComponent
 * reads the point from the utility and starts loadCoordinatesInfo. That function projects the
 * point to WGS84, queries the geo-data endpoint on the IO dispatcher, and publishes the result as
 * Compose state, so the sheet recomposes when it arrives. The share button sends the WGS84
 * position to any app that handles geo: URIs. Closing the sheet passes the utility's close()
 * result back through updateUtility.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SignalWifiStatusbarConnectedNoInternet4
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.slf.whiteriskmobile.compose.components.AspectChart
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.components.CoordinateSystem
import ch.slf.whiteriskmobile.compose.components.CoordinateSystemSelection
import ch.slf.whiteriskmobile.compose.components.CoordinatesFormatted
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.errorColor
import ch.evlalix.whiteriskmobileapiclient.model.CoordinatesInfo

import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PointInfoUtilComponent(
    utility: SelectedTourViewModel.PointInfoUtil,
    updateUtility: (SelectedTourViewModel.MapUtility) -> Unit
) {
    val context = LocalContext.current
    // The state is null until the request finishes and stays null if it fails, so every use of
    // coordinateInfo below is null-safe.
    val coordinateInfo by loadCoordinatesInfo(utility.point)

    // The choice is kept only in remembered composition state and starts at WGS84 each time the
    // sheet enters composition.
    var coordinateSystem by remember { mutableStateOf(CoordinateSystem.WGS84) }
    // This is recomputed on every recomposition, so picking another system reformats the pair at
    // once; its first and second parts are shown on two lines.
    val coordinates = CoordinatesFormatted.fromPoint(utility.point, coordinateSystem)

    BottomSheetContent(
        title = stringResource(id = R.string.coordinates),
        onDeselectClicked = { updateUtility(utility.close()) },
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.L), verticalAlignment = Alignment.Top) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(coordinates.first)
                    Text(coordinates.second)
                }
                // The elevation column is left out entirely when the backend gives no elevation,
                // rather than showing an empty value.
                coordinateInfo?.elevation?.let {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Text(stringResource(R.string.map_toolbox_gps_altitude))
                        Text("$it ${stringResource(id = R.string.tour_grm_meters_above_sea_level)}")
                    }
                }
            }

            OutlinedButton(onClick = { sharePoint(utility, context) }) {
                Icon(imageVector = Icons.Filled.Share, contentDescription = null)
            }
        }

        // There are three outcomes. A response with aspect or slope shows the terrain row. A
        // response with neither shows nothing extra. No response, whether still loading or failed,
        // shows the no-connection icon.
        if (coordinateInfo?.aspect != null || coordinateInfo?.slopeAngle != null) {
            Divider()
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.L), verticalAlignment = Alignment.Top) {
                coordinateInfo?.aspect?.let {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Text(stringResource(R.string.aspect))
                        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.S), verticalAlignment = Alignment.Top) {
                            AspectChart(aspects = listOf(it))
                            Text(it.toString())
                        }
                    }
                }

                coordinateInfo?.slopeAngle?.let {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Text(stringResource(R.string.menu_knowhow_slope))
                        Text(it.toString())
                    }
                }
            }
        } else if (coordinateInfo == null) {
            Divider()
            Icon(
                imageVector = Icons.Filled.SignalWifiStatusbarConnectedNoInternet4,
                contentDescription = null,
                tint = errorColor,
            )
        }

        Divider()
        // Changing the selection writes the remembered state, which triggers the reformatting at
        // the coordinates line above.
        CoordinateSystemSelection(selected = coordinateSystem, onCoordinateSystemChange = { coordinateSystem = it })
    }
}

internal fun sharePoint(utility: SelectedTourViewModel.PointInfoUtil, context: Context) {
    // This projects the point from whatever spatial reference it uses into WGS84, so x is
    // longitude and y is latitude.
    val wgs84Point = GeometryEngine.project(utility.point, SpatialReferences.getWgs84()) as Point
    // geo:<lat>,<lon>?q=<lat>,<lon>
    val latValue = wgs84Point.y
    val lonValue = wgs84Point.x
    // For example, latitude 46.8 and longitude 9.83 give "geo:46.8,9.83?q=46.8,9.83"; the q part
    // asks map apps to mark the position.
    val geoIntent = "geo:$latValue,$lonValue?q=$latValue,$lonValue"
    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(geoIntent))
    try { context.startActivity(mapIntent) }
    catch (e: ActivityNotFoundException) { Log.e("sharePoint", "", e) }
}

@Composable
private fun loadCoordinatesInfo(point: Point): State<CoordinatesInfo?> {
    val context = LocalContext.current
    // The producer restarts whenever point or context changes, and each new run starts again from
    // the initial null.
    return produceState<CoordinatesInfo?>(null, point, context) {
        withContext(Dispatchers.IO) {
            // The endpoint is built from a new EvlaLixBackend on every run of the producer.
            val geoDateEndpoint = EvlaLixBackend(context).geoDataEndpoint
            val coordinateList =
                try {
                    val wgs84Point =
                        GeometryEngine.project(point, SpatialReferences.getWgs84()) as Point
                    // The backend receives longitude first and then latitude, the reverse of the
                    // geo URI order in sharePoint.
                    listOf(wgs84Point.x, wgs84Point.y)
                }
                catch (e: IOException) { Log.e("loadCoordinatesInfo", "", e); null }

            // A null coordinate list skips the request and leaves the value null. An IOException
            // from the request is logged and also gives null, which the sheet shows as the
            // no-connection state.
            value = coordinateList?.let {
                try {
                    geoDateEndpoint.getCoordinatesInfo(it)
                }
                catch (e: IOException) { Log.e("loadCoordinatesInfo", "", e); null }
            }
        }
    }
}
