/*
 * Gets the tour id from a tour state: tourId for Selection, the tour's id for AddingElement,
 * otherwise null.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel

internal fun SelectedTourViewModel.TourState.findTourId(): Long? =
    when(this){
        is SelectedTourViewModel.Selection -> this.tourId
        is SelectedTourViewModel.AddingElement -> this.tour.id
        else -> null
    }
