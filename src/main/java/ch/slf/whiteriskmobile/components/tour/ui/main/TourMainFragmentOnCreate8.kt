/*
 * Exposes a DangerSection BehaviorSubject as a (DangerSection) -> Unit callback, so a plain
 * listener can feed sections into the stream.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection

import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards every received value to the given subject.
 */
class TourMainFragmentOnCreate8(private val subject: BehaviorSubject<DangerSection>) :
    (DangerSection) -> Unit {
    override fun invoke(p0: DangerSection): Unit {
        subject.onNext(p0)
    }
}
