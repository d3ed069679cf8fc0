/*
 * Callback that pushes each edited route polyline onto the fragment's onRoutePolylineChanged
 * subject.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import com.esri.arcgisruntime.geometry.Polyline

class TourMainFragmentShowPolylineEditorWhenDrawingRouteStarts3_1(private val fragment: TourMainFragment) :
    (Polyline) -> Unit {
    override fun invoke(p1: Polyline): Unit {
        fragment.onRoutePolylineChanged.onNext(p1)
    }
}
