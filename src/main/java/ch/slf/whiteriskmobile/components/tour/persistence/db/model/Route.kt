package ch.slf.whiteriskmobile.components.tour.persistence.db.model

import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute

/**
 * A recorded or planned route.
 */
data class Route(
        /**
         * The ID that we will use locally to reference this route.
         */
        var id: Long,

        /**
         * The ID used at the API to reference this route.
         */
        var apiId: Long?,

        /**
         * Timestamp of when this route has been updated last (UNIX time, UTC).
         */
        var updatedAt: Long,

        /**
         * The state of this Route.
         */
        var state: EntityState,

        /**
         * The type of this route.
         */
        var routeType: NewRoute.RouteTypeEnum,

        /**
         * The color associated with this route (as hex triplet), useful for display.
         */
        var routeColor: String?,

        /**
         * Representation of this route in Geo-JSON format.
         */
        var routePath: GeoJsonLineString,

        /**
         * Markup indicating if the route lies completely within Switzerland.
         */
        var isCompletelyInCh: Boolean?,

        /**
         * Profile of this route, see [RouteProfile.upToDate] for its freshness.
         */
        var profile: RouteProfile?,

        var tourId: Long
) {

    /**
     * Indicates if this route is of type `MAIN`.
     * @return Boolean indicating whether this is considered a main route.
     */
    val isMainRoute: Boolean
        get() = routeType == NewRoute.RouteTypeEnum.MAIN
}
