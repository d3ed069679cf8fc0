/*
 * Saves route edits to the tour database and keeps the owning tour and the backend in step. Each
 * public method changes or builds a Route and writes it. Path changes first delete the route's
 * danger sections. The method then stamps the tour's edited time and returns a reactive type
 * subscribed on the io scheduler, and success triggers a backend sync. Changes to the passed Route
 * happen at call time, before subscription.
 */
package ch.slf.whiteriskmobile.components.tour.service

import android.content.Context
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import com.esri.arcgisruntime.geometry.Polyline
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

object RouteService {

    fun createRoute(context: Context, tour: Tour, geoJsonLineString: GeoJsonLineString, main: Boolean): Maybe<Route> {
        // A null coordinate list counts as zero, and fewer than two points can't form a line, so
        // nothing is stored and the Maybe completes empty.
        return if ((geoJsonLineString.coordinates?.size ?: 0) >= 2) {
            val tourDatabase = TourDatabase.getInstance(context)
            // One timestamp serves as both the route's creation time and the tour's edited time.
            val timestamp = System.currentTimeMillis()

            val route = initializeRouteObject(tour.id, geoJsonLineString, main, timestamp)
            // The value createSingle emits is used as the id for reading back the stored row, so
            // callers get the persisted Route rather than the unsaved object.
            val insertedRouteMaybe = tourDatabase.routeDao
                .createSingle(route)
                .flatMapMaybe { tourDatabase.routeDao.readByIdMaybe(it) }

            val updateTour = AsyncTourService.updateTourEditedAt(context, tour.id, timestamp)

            // The tour update becomes a Maybe emitting Unit so it can be zipped, and the zip
            // yields the inserted route. If the read finds nothing, the result completes empty and
            // no sync runs.
            Maybe.zip(
                insertedRouteMaybe,
                updateTour.toSingleDefault(Unit).toMaybe(),
                BiFunction<Route, Unit, Route> { inserted, _ -> inserted }
            )
                .subscribeOn(Schedulers.io())
                .doOnSuccess { AsyncTourService.syncWithBackend(context) }
        } else {
            Maybe.empty()
        }
    }

    fun updateRouteColor(context: Context, route: Route, color: String): Maybe<Route> {
        route.routeColor = color
        return updateRoute(context, route)
            .subscribeOn(Schedulers.io())
    }

    fun updateRoutePolyline(context: Context, route: Route, polyline: Polyline): Maybe<Route> {
        val tourDatabase = TourDatabase.getInstance(context)
        route.routePath = ArcGisGeoJSONUtil.toGeoJsonLineString(polyline)
        // Editing the path makes the profile stale, so it is flagged for recomputation.
        route.profile?.upToDate = false
        return tourDatabase.dangerSectionDAO
            .deletePermanentlyByRouteIdCompletable(route.id)
            .andThen(updateRoute(context, route))
            .subscribeOn(Schedulers.io())
    }

    fun reverseRoute(context: Context, route: Route): Maybe<Route> {
        val tourDatabase = TourDatabase.getInstance(context)
        // Reverses the coordinate list in place, so the caller's Route holds the flipped path even
        // if nothing subscribes.
        route.routePath.coordinates.reverse()
        route.profile?.upToDate = false
        return tourDatabase.dangerSectionDAO
            .deletePermanentlyByRouteIdCompletable(route.id)
            .andThen(updateRoute(context, route))
            .subscribeOn(Schedulers.io())
    }

    fun updateRoute(context: Context, route: Route): Maybe<Route> {
        val tourDatabase = TourDatabase.getInstance(context)
        if (route.apiId != null) {
            route.state = EntityState.DIRTY //set state of imported routes to dirty when updating
        }
        val currentTime = System.currentTimeMillis()
        route.updatedAt = currentTime
        // Both writes run concurrently, and the route is read back only after both complete.
        return Completable.mergeArray(
            tourDatabase.routeDao.updateCompletable(route),
            AsyncTourService.updateTourEditedAt(context, route.tourId, currentTime),
        )
            .andThen(tourDatabase.routeDao.readByIdMaybe(route.id))
            .subscribeOn(Schedulers.io())
            .doOnSuccess { AsyncTourService.syncWithBackend(context) }
    }

    fun deleteRoute(context: Context, route: Route): Completable {
        val tourDatabase = TourDatabase.getInstance(context)
        // The route row and its danger sections are deleted together. The tour's edited time is
        // updated only after both succeed, and any failure skips the sync.
        return Completable
            .mergeArray(
                tourDatabase.routeDao.deleteCompletable(route.id),
                tourDatabase.dangerSectionDAO.deletePermanentlyByRouteIdCompletable(route.id),
            )
            .andThen(AsyncTourService.updateTourEditedAt(context, route.tourId))
            .subscribeOn(Schedulers.io())
            .doOnComplete { AsyncTourService.syncWithBackend(context) }
    }

    /**
     * New routes get id 0, no apiId and state NEW. isMain true gives MAIN, false gives
     * ALTERNATIVE.
     */
    private fun initializeRouteObject(
        tourId: Long, routePath: GeoJsonLineString, isMain: Boolean, timestamp: Long,
    ) = Route(
        id = 0,
        apiId = null,
        updatedAt = timestamp,
        state = EntityState.NEW,
        routeType = if (isMain) NewRoute.RouteTypeEnum.MAIN else NewRoute.RouteTypeEnum.ALTERNATIVE,
        routeColor = null,
        routePath = routePath,
        isCompletelyInCh = null,
        profile = null,
        tourId
    )
}
