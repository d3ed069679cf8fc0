/*
 * Builds the map button row for the tour screen and wires each button to the fragment. The buttons
 * launch the location search, request location permission and jump to the current position, or
 * emit on the layer selection and measure tool subjects. Reading the permission State here makes
 * the buttons recompose when it changes.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import ch.slf.whiteriskmobile.components.map.ui.map.MapButtons
import ch.slf.whiteriskmobile.ui.BaseActivity

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences

@Composable
fun TourMainFragmentInitMapButtons1_1(
    locationPermissionGranted: State<Boolean>,
    fragment: TourMainFragment,
) {
    MapButtons(
        locationPermissionGranted.value,
        {fragment.showLocationSearch.launch(Unit)},
        {
            (fragment.requireActivity() as BaseActivity).requestFineLocationPermission()

            // If a location is already known, it is posted as a WGS84 point (longitude as x,
            // latitude as y) requested as visible. With no location, the tap only requests the
            // permission.
            fragment.location.value?.let{
                fragment.mapFragment.viewModel.requestedVisiblePoint.postEvent(
                    Point(
                        it.longitude,
                        it.latitude,
                        SpatialReferences.getWgs84()
                    )
                )
            }
        },
        {fragment.onOpenLayerSelectionClicked.onNext(Unit)},
        {fragment.onOpenMeasureToolClicked.onNext(Unit)}
    )
}
