/*
 * Callback that pushes a dragged crux point's new position onto the fragment's onCruxMoved
 * subject.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import com.esri.arcgisruntime.geometry.Point

class TourMainFragmentShowPointEditorWhenDrawingCruxStarts3_1(private val fragment: TourMainFragment) :
    (Point) -> Unit {
    override fun invoke(p1: Point): Unit {
        fragment.onCruxMoved.onNext(p1)
    }
}
