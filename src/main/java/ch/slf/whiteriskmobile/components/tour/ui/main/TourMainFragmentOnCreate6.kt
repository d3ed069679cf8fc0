/*
 * Exposes a Route BehaviorSubject as a (Route) -> Unit callback, so a plain listener can feed
 * routes into the stream.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route

import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards every received value to the given subject.
 */
class TourMainFragmentOnCreate6(private val subject: BehaviorSubject<Route>) :
    (Route) -> Unit {
    override fun invoke(p0: Route): Unit {
        subject.onNext(p0)
    }
}
