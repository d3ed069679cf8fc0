/*
 * Exposes a Point BehaviorSubject as a (Point) -> Unit callback, so map code can push points into
 * the stream.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import com.esri.arcgisruntime.geometry.Point

import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards every received value to the given subject.
 */
class TourMainFragmentOnCreate5(private val subject: BehaviorSubject<Point>) :
    (Point) -> Unit {
    override fun invoke(p0: Point): Unit {
        subject.onNext(p0)
    }
}
