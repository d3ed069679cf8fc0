/*
 * Binds one tour at construction, so every call passes that same tour to the maps-download
 * callback.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour

private class DownloadMapsForTourAction(
    private val onDownloadMapsForTour: (Tour) -> Unit,
    private val tour: Tour
) : Function0<Unit> {
    override fun invoke() {
        onDownloadMapsForTour(tour)
    }
}
