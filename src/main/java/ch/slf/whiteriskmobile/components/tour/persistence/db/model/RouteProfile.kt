/*
 * Holds a route's profile as an API feature collection, with a flag for whether it is still
 * current; Route keeps one or null.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollection

data class RouteProfile(
        /**
         * Markup indicating if the profile is up-to-date or not
         */
        var upToDate: Boolean,

        /**
         * Representation of this profile as a feature collection.
         */
        var representation: ProfileFeatureCollection)
