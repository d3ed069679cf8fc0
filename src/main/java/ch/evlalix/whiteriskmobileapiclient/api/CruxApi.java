/*
 * Maps Retrofit calls for the cruxes nested under one tour: create, read, list, update and delete,
 * so every path begins with the tour identifier. Create sends a NewCrux, update a whole Crux.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.Crux;
import ch.evlalix.whiteriskmobileapiclient.model.NewCrux;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CruxApi {
    /**
     * The body is written as a NewCrux, so a Crux passed here goes out without its cruxId.
     */
    @POST("tours/{tourId}/cruxes")
    Call<Crux> createCruxForRoute(
        @Path("tourId") Long tourId,
            @Body NewCrux crux
    );

    @DELETE("tours/{tourId}/cruxes/{cruxId}")
    Call<Void> deleteCruxOfRoute(
        @Path("tourId") Long tourId,
        @Path("cruxId") Long cruxId
    );

    @GET("tours/{tourId}/cruxes/{cruxId}")
    Call<Crux> getCruxOfRoute(
        @Path("tourId") Long tourId,
        @Path("cruxId") Long cruxId
    );

    @GET("tours/{tourId}/cruxes")
    Call<List<Crux>> getCruxesOfTour(
        @Path("tourId") Long tourId
    );

    @PUT("tours/{tourId}/cruxes/{cruxId}")
    Call<Crux> updateCruxOfRoute(
        @Path("tourId") Long tourId,
        @Path("cruxId") Long cruxId,
            @Body Crux crux
    );
}
