/*
 * Keeps each route's stored danger sections in step with the backend. reloadDangerSectionsOfRoute
 * always clears a route's sections, then fetches them again only when the tour has detection
 * enabled, the route lies completely in CH and both have backend ids. loadMissingDangerSections
 * walks every tour and reloads only those routes that qualify but currently have zero sections.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.dangersection

import android.content.Context
import android.util.Log
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.DangerSectionDAO
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.RouteDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TourDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException
import ch.slf.whiteriskmobile.components.tour.service.backend.RouteEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend

class DangerSectionSyncer(context: Context) {

    private val TAG = DangerSectionSyncer::class.qualifiedName

    private val tourDao: TourDao = TourDatabase.getInstance(context).tourDao
    private val routeDao: RouteDao = TourDatabase.getInstance(context).routeDao
    private val dangerSectionDAO: DangerSectionDAO = TourDatabase.getInstance(context).dangerSectionDAO

    private val routeEndpoint = EvlaLixBackend(context).routeEndpoint

    fun reloadDangerSectionsOfRoute(tour: Tour, route: Route) {
        // Clearing comes before the checks, so turning detection off or a route leaving CH also
        // removes sections stored earlier.
        dangerSectionDAO.deletePermanentlyByRouteId(route.id)
        // A null flag counts as false here.
        if (tour.dangerSectionDetectionEnabled != true || route.isCompletelyInCh != true) {
            //dangerSectionDetection not requested or not supported
            return
        }

        // Without both backend ids nothing is fetched, and the route stays without sections.
        if (tour.apiId != null && route.apiId != null) {
            try {
                val dangerSectionDtos = routeEndpoint.getDangerSectionsOfRoute(tour.apiId!!, route.apiId!!)
                val dangerSections = dangerSectionDtos.map { RouteEndpoint.dangerSectionEntityFromDto(it, route.id) }
                dangerSections.forEach { dangerSectionDAO.create(it) }
            } catch (e: NotSuccessfulException) {
                Log.e(TAG, "Could not get danger sections of route with apiId: " + route.apiId)
            }
        }
    }

    fun loadMissingDangerSections() {
        // A null tour list, or null entries in it, yields no work.
        tourDao.readAll()?.filterNotNull()?.forEach { tour ->
            if (tour.dangerSectionDetectionEnabled == true) {
                // Routes that already have at least one section are skipped, so this pass only
                // fills gaps and never refreshes existing data.
                routeDao.readByTourId(tour.id)?.filterNotNull()
                        ?.filter { route ->
                            route.isCompletelyInCh == true && routeDao.countDangerSectionsOfRoute(route.id) == 0
                        }
                        ?.forEach { routeWithMissingDangerSection ->
                            reloadDangerSectionsOfRoute(tour, routeWithMissingDangerSection)
                        }
            }
        }
    }
}
