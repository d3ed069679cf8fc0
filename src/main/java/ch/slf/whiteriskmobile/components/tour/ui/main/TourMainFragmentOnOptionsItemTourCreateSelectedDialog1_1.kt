/*
 * Creates a tour with the entered name after logging an analytics event, then emits the new tour's
 * id on the fragment's onTourCreated subject.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager

class TourMainFragmentOnOptionsItemTourCreateSelectedDialog1_1(
    private val fragment: TourMainFragment,
    private val name: String
) {
    fun createTour(): Unit {
        fragment.firebaseAnalytics.logEvent(StatisticsManager.EVENT_create_tour, null)
        // The subscription is held in the fragment's composite disposable, so disposing it stops
        // the callback.
        fragment.compositeDisposable.add(
            AsyncTourService.createTour(fragment.requireContext(), name).subscribe {
                fragment.onTourCreated.onNext(it.id)
            }
        )
    }
}
