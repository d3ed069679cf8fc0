/*
 * Reads and replaces the avalanche conditions attached to one tour, using the
 * TourAvalancheConditions model for both the request and the response.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.TourAvalancheConditions;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TourAvalancheConditionsApi {
    @GET("tours/{tourId}/avalanche-conditions")
    Call<TourAvalancheConditions> getAvalancheConditionsOfTour(
        @Path("tourId") Long tourId
    );

    /**
     * Uses PUT with the same model type as the read, so a value fetched by the GET can be edited
     * and sent back whole.
     */
    @PUT("tours/{tourId}/avalanche-conditions")
    Call<TourAvalancheConditions> updateAvalancheConditionsOfTour(
        @Path("tourId") Long tourId,
            @Body TourAvalancheConditions avalancheConditions
    );
}
