/*
 * Callback that pushes a finished route polyline from the editor onto the fragment's
 * onRouteCreated subject.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import com.esri.arcgisruntime.geometry.Polyline

class TourMainFragmentShowPolylineEditorWhenDrawingRouteStarts1_1(private val fragment: TourMainFragment) :
    (Polyline) -> Unit {
    override fun invoke(p1: Polyline): Unit {
        fragment.onRouteCreated.onNext(p1)
    }
}
