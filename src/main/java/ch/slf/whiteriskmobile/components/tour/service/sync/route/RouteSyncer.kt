/*
 * Synchronizes local tour routes with the backend in separate passes: pushing local deletions,
 * pushing new routes, dropping local routes missing remotely, and merging per-tour timestamp
 * lists. Merging sorts each remote route into created, remotely updated, locally dirty or
 * unchanged, and fetches full remote routes only when something must be pulled. Every saved route
 * goes through createOrUpdateRouteWithProfile, which reloads the elevation profile for main routes
 * and thereby also refreshes the owning tour. Danger sections are reloaded through
 * DangerSectionSyncer after route changes and deleted with routes dropped locally.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.route

import android.content.Context
import android.util.Log
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.RouteProfile
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException
import ch.slf.whiteriskmobile.components.tour.service.backend.RouteEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.TourEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.slf.whiteriskmobile.components.tour.service.sync.dangersection.DangerSectionSyncer
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import ch.evlalix.whiteriskmobileapiclient.model.TimestampItem
import java.io.IOException
import ch.evlalix.whiteriskmobileapiclient.model.Route as ApiRoute

class RouteSyncer(context: Context) {

    private val TAG = RouteSyncer::class.qualifiedName
    private val backend = EvlaLixBackend(context)

    private val routeDao = TourDatabase.getInstance(context).getRouteDao()
    private val routeEndpoint: RouteEndpoint = backend.routeEndpoint

    private val tourDao = TourDatabase.getInstance(context).getTourDao()
    private val tourEndpoint = backend.tourEndpoint

    /**
     * Used only to remove danger sections of routes dropped in deleteLocallyMissing.
     */
    private val dangerSectionDao = TourDatabase.getInstance(context).getDangerSectionDAO()

    private val dangerSectionSyncer = DangerSectionSyncer(context)

    /**
     * A route without apiId was never uploaded, so it is removed locally without a server call. An
     * IOException is logged per route, which skips deletePermanently so that route stays marked
     * deleted, and the loop continues with the next one.
     */
    fun pushDeletions() {
        routeDao.readAllDeletedRoutes().forEach { route ->
            try {
                // Get the associated tour without a null-check because deleted tours are returned as well
                val tour = tourDao.readByIdIncludeDeleted(route.tourId)

                if (route.apiId != null) {
                    try {
                        // 404 response are ignored. This might be the case if route has already been
                        // deleted on the server side
                        routeEndpoint.delete(tour?.apiId!!, route.apiId!!)
                    } catch (e: NotSuccessfulException) {
                        // Other failures are rethrown, skipping the permanent local deletion
                        // below.
                        if (e.code != 404) {
                            throw e
                        }
                    }
                }

                // The route can be fully deleted now, since it has been successfully deleted on the
                // server side
                routeDao.deletePermanently(route)
            } catch (e: IOException) {
                Log.e(TAG, "Deleting route with api id ${route.apiId} failed.")
            }
        }
    }

    /**
     * Each new route is uploaded under its tour's apiId once the tour is confirmed to exist
     * remotely; the server response then overwrites the local row.
     */
    @Throws(IOException::class)
    fun pushCreations() {
        routeDao.readAllNewRoutes().forEach { route ->
            val tour = tourDao.readById(route.tourId)
            if (tour == null) {
                return@forEach
            }
            try {
                // Only checks that the tour still exists remotely; the result is discarded.
                tourEndpoint.get(tour.apiId!!)
            } catch (e: NotSuccessfulException) {
                if (e.code == 404) {
                    // Associated tour has been deleted on the server-side (must have been synced, because it
                    // is NOT NEW). Since there are no endpoints to create tours when there are no routes
                    // either and vice versa, it makes no sense to locally store the new (not yet synced)
                    // route which will never be synced. If the associated tour is deleted on the server-side
                    // none of its routes should persist.
                    routeDao.deletePermanently(route)
                    return@forEach
                } else {
                    throw e
                }
            }

            // Create new route on server side
            val createdApiRoute = routeEndpoint.create(tour.apiId!!, RouteEndpoint.routeEntityToDto(route))

            // Update the route locally from its state after synced
            val updatedRoute = RouteEndpoint.routeEntityFromDto(route.tourId, createdApiRoute, route.id)
            // The rebuilt route keeps its local id, so it is found by id and updated in place, now
            // carrying its apiId.
            createOrUpdateRouteWithProfile(tour.apiId!!, updatedRoute)
        }
    }

    /**
     * Removes synced or dirty local routes whose apiId is absent from the remote list, deleting
     * their danger sections first; new and deleted routes are untouched. Example: remote ids [1,
     * 2] with local apiIds 1 and 3 removes only apiId 3.
     */
    fun deleteLocallyMissing(remoteRouteIds: List<Long>?) {
        routeDao.readAllSyncedOrDirtyRoutes().filter { route ->
            // Local synced route is not available anymore on remote
            !remoteRouteIds!!.contains(route.apiId)
        }.forEach { route ->
            dangerSectionDao.deletePermanentlyByRouteId(route.id)
            routeDao.deletePermanently(route)
        }
    }

    /**
     * Each item names a remote tour by apiId and lists its routes with update times; a local tour
     * with that apiId must exist. Missing locally means created, newer remote updatedAt means
     * pulled, otherwise a DIRTY route is pushed and the rest only get stale profiles reloaded.
     * Example: remote 200 against local 150 pulls the remote version even when the local route is
     * dirty.
     */
    @Throws(IOException::class)
    fun mergeChanges(timestampItems: List<TimestampItem>) {
        timestampItems.forEach { timestamp ->
            val apiTourId: Long = timestamp.itemId

            // Local tour as it was before this sync
            // TODO if local tour is dirty or deleted, rest does not need to be executed?
            val localTour = tourDao.readByApiId(apiTourId)!!

            // Collect remote (using timestamps) routes which have been newly created or updated
            val createdRouteIds: MutableList<Long> = mutableListOf()
            val updatedRoutes: MutableList<Route> = mutableListOf() // Updated remotely
            val locallyUpdatedRoutes: MutableList<Route> = mutableListOf()
            val unchangedRoutes: MutableList<Route> = mutableListOf()

            timestamp.routes.forEach { route ->
                val localRoute = routeDao.readByApiId(route.itemId)

                if (localRoute == null) {
                    createdRouteIds.add(route.itemId)
                } else if (route.updatedAt > localRoute.updatedAt) {
                    updatedRoutes.add(localRoute)
                } else if (localRoute.state == EntityState.DIRTY) {
                    locallyUpdatedRoutes.add(localRoute)
                } else {
                    unchangedRoutes.add(localRoute)
                }
            }

            if (createdRouteIds.isNotEmpty() || updatedRoutes.isNotEmpty()) {
                // Keyed by routeId, so lookups below match on a route's apiId.
                val remoteRoutesMap = routeEndpoint.getAll(apiTourId).map { it.routeId to it }.toMap()

                // Create routes that were created on remote but are not existing locally
                createMissingRoutesLocally(createdRouteIds, remoteRoutesMap, localTour, apiTourId)
                // Update routes that were updated on remote
                applyRemoteChangesToLocalTours(updatedRoutes, remoteRoutesMap, localTour, apiTourId)
            }

            // Runs even when nothing was pulled.
            applyLocalChangesToRemoteRoutes(locallyUpdatedRoutes, apiTourId, localTour)
            // In case the profile request was unsuccessful during the last sync/edit, retry it if profile is outdated
            reloadOutdatedProfilesForUnchangedRoutes(unchangedRoutes, apiTourId)
        }
    }

    /**
     * Only main routes qualify, when the profile is missing or not up to date. If the server has
     * no profile, loadProfile returns null and the route is saved with a null profile.
     */
    @Throws(IOException::class)
    private fun reloadOutdatedProfilesForUnchangedRoutes(
        unchangedRoutes: MutableList<Route>,
        tourApiId: Long
    ) {
        unchangedRoutes.forEach { route ->
            val profile = route.profile
            if (route.routeType == NewRoute.RouteTypeEnum.MAIN && (profile == null || !profile.upToDate)) {
                route.profile = loadProfile(tourApiId, route.apiId!!)
                routeDao.update(route)
            }
        }
    }

    /**
     * Uploads each dirty route and stores the server response under the same local id; danger
     * sections are reloaded with the route object as it was before the upload.
     */
    @Throws(IOException::class)
    private fun applyLocalChangesToRemoteRoutes(
        locallyUpdatedRoutes: MutableList<Route>,
        tourApiId: Long,
        localTour: Tour
    ) {
        locallyUpdatedRoutes.forEach { locallyUpdatedRoute ->
            val updatedRouteDto = routeEndpoint.update(
                tourApiId,
                locallyUpdatedRoute.apiId!!,
                RouteEndpoint.routeEntityToDto(locallyUpdatedRoute)
            )

            val remotelyUpdatedRoute =
                RouteEndpoint.routeEntityFromDto(localTour.id, updatedRouteDto, locallyUpdatedRoute.id)
            createOrUpdateRouteWithProfile(tourApiId, remotelyUpdatedRoute)

            dangerSectionSyncer.reloadDangerSectionsOfRoute(localTour, locallyUpdatedRoute)
        }
    }

    /**
     * Builds a fresh entity from the remote DTO but keeps the local id, so the existing row is
     * overwritten; routes absent from the fetched map are skipped.
     */
    @Throws(IOException::class)
    private fun applyRemoteChangesToLocalTours(
        remotelyUpdatedRoutes: MutableList<Route>,
        remoteRoutesMap: Map<Long, ApiRoute>,
        localTour: Tour,
        tourApiId: Long
    ) {
        remotelyUpdatedRoutes.forEach { remotelyUpdatedRoute ->
            // FIXME notify UI?
            val updatedApiRoute = remoteRoutesMap[remotelyUpdatedRoute.apiId] ?: return@forEach
            val updatedRoute = RouteEndpoint.routeEntityFromDto(localTour.id, updatedApiRoute, remotelyUpdatedRoute.id)

            // Overwrite ID (ID still points to the old route)
            createOrUpdateRouteWithProfile(tourApiId, updatedRoute)

            dangerSectionSyncer.reloadDangerSectionsOfRoute(localTour, remotelyUpdatedRoute)
        }
    }

    /**
     * Passing null as local id makes createOrUpdateRouteWithProfile insert a row; the returned
     * route carries the database-assigned id used for the danger section reload. Ids missing from
     * the fetched map are skipped.
     */
    @Throws(IOException::class)
    private fun createMissingRoutesLocally(
        createdRouteIds: MutableList<Long>,
        remoteRoutesMap: Map<Long, ApiRoute>,
        localTour: Tour,
        tourApiId: Long
    ) {
        createdRouteIds.forEach { createdRouteId ->
            val createdApiRoute = remoteRoutesMap[createdRouteId] ?: return@forEach
            val createdRoute = RouteEndpoint.routeEntityFromDto(localTour.id, createdApiRoute, null)
            val newRoute = createOrUpdateRouteWithProfile(tourApiId, createdRoute)

            dangerSectionSyncer.reloadDangerSectionsOfRoute(localTour, newRoute)
        }
    }

    /**
     * A route counts as existing if a row matches its apiId or its local id. Otherwise it is
     * inserted and the new id is written back into the same object, which is returned. The profile
     * is loaded first, so an IOException there leaves the route unsaved.
     */
    @Throws(IOException::class)
    private fun createOrUpdateRouteWithProfile(tourApiId: Long, route: Route): Route {
        val isExistingRoute =
            routeDao.readByApiId(route.apiId!!) != null || routeDao.readById(route.id) != null
        if (route.routeType == NewRoute.RouteTypeEnum.MAIN) {
            route.profile = loadProfile(tourApiId, route.apiId!!)
        }

        // Create/update the route
        if (!isExistingRoute) {
            route.id = routeDao.create(route)
        } else {
            routeDao.update(route)
        }
        return route
    }

    /**
     * Returns null with no further calls when the server has no elevation profile. Otherwise it
     * also fetches the tour, merges it with the local one through TourEndpoint.fromTourDto and
     * saves it, so each profile load refreshes the tour row.
     */
    @Throws(IOException::class)
    private fun loadProfile(tourApiId: Long, routeApiId: Long): RouteProfile? {
        val apiProfile = routeEndpoint.getElevationProfile(tourApiId, routeApiId) ?: return null

        val localTour = tourDao.readByApiId(tourApiId)
        val apiTour = tourEndpoint.get(tourApiId)
        val createdTourForRoute = TourEndpoint.fromTourDto(apiTour, localTour, localTour?.folderId)
        tourDao.update(createdTourForRoute)
        return RouteProfile(true, apiProfile.profile)
    }
}
