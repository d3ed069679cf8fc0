/*
 * Exposes a Long BehaviorSubject as a (Long) -> Unit callback, so a plain function can feed the
 * stream.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards every received value to the given subject.
 */
class TourMainFragmentOnCreate1(private val subject: BehaviorSubject<Long>) :
    (Long) -> Unit {
    override fun invoke(p0: Long): Unit {
        subject.onNext(p0)
    }
}
