/*
 * Looks up Swiss public-transport stops. It fetches either one stop by string identifier as a
 * single feature, or all stops within a bounding box as a feature collection.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.SwissPublicTransportStopFeature;
import ch.evlalix.whiteriskmobileapiclient.model.SwissPublicTransportStopFeatureCollection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SwissPublicTransportStopsApi {
    @GET("swiss-public-transport-stops/{stopId}")
    Call<SwissPublicTransportStopFeature> getSwissPublicTransportStop(
        @Path("stopId") String stopId
    );

    /**
     * bbox is sent as one preformatted string, and nothing here checks its coordinate layout.
     */
    @GET("swiss-public-transport-stops")
    Call<SwissPublicTransportStopFeatureCollection> getSwissPublicTransportStops(
        @Query("bbox") String bbox
    );
}
