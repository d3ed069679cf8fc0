/*
 * Callback that pushes a newly placed crux point onto the fragment's onCruxPlaced subject.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import com.esri.arcgisruntime.geometry.Point

class TourMainFragmentShowPointEditorWhenDrawingCruxStarts1_1(private val fragment: TourMainFragment) :
    (Point) -> Unit {
    override fun invoke(p1: Point): Unit {
        fragment.onCruxPlaced.onNext(p1)
    }
}
