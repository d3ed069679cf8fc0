/*
 * Covers the user's tours: list, fetch, create, update, delete and cloning a shared tour. Create
 * takes a NewTour while update sends a whole Tour, and both declare a JSON Content-Type.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.NewTour;
import ch.evlalix.whiteriskmobileapiclient.model.Tour;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TourApi {
    /**
     * Cloning posts no body, so the tour identifier alone selects the source, and the resulting
     * Tour is returned.
     */
    @POST("tours/{tourId}/clone")
    Call<Tour> cloneSharedTour(
        @Path("tourId") Long tourId
    );

    @Headers("Content-Type:application/json")
    @POST("tours")
    Call<Tour> createTourForUser(
        @Body NewTour tour
    );

    @DELETE("tours/{tourId}")
    Call<Void> deleteTourOfUser(
        @Path("tourId") Long tourId
    );

    @GET("tours")
    Call<List<Tour>> getAllToursOfUser();

    @GET("tours/{tourId}")
    Call<Tour> getTourOfUser(
        @Path("tourId") Long tourId
    );

    @Headers("Content-Type:application/json")
    @PUT("tours/{tourId}")
    Call<Tour> updateTourOfUser(
        @Path("tourId") Long tourId,
            @Body Tour tour
    );
}
