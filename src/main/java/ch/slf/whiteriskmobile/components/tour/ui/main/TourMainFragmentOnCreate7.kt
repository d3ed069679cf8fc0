/*
 * Exposes a Crux BehaviorSubject as a (Crux) -> Unit callback, so a plain listener can feed cruxes
 * into the stream.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux

import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards every received value to the given subject.
 */
class TourMainFragmentOnCreate7(private val subject: BehaviorSubject<Crux>) :
    (Crux) -> Unit {
    override fun invoke(p0: Crux): Unit {
        subject.onNext(p0)
    }
}
