/*
 * Asks the geo data API, as a suspending call, for information about WGS84 coordinates.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend

import ch.evlalix.whiteriskmobileapiclient.api.GeoDataApi
import ch.evlalix.whiteriskmobileapiclient.model.CoordinatesInfo
import java.io.IOException

class GeoDataEndpoint : Endpoint<GeoDataApi>() {

    /**
     * @see GeoDataApi.getCoordinatesInfo
     */
    @Throws(IOException::class)
    suspend fun getCoordinatesInfo(wgs84Coordinates: List<Double>): CoordinatesInfo {
        // The wrapper's string form is comma-joined, for example 8.0,46.5 instead of [8.0, 46.5].
        val sourceCrsWGS84Coordinates = ListWithCorrectToString(wgs84Coordinates)
        val call = api().getCoordinatesInfo(sourceCrsWGS84Coordinates)

        return executeSuspended(call)
    }
}
