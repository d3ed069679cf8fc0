/*
 * Reads and replaces one tour's weather record, using the same TourWeather model in both
 * directions.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.TourWeather;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TourWeatherApi {
    @GET("tours/{tourId}/weather")
    Call<TourWeather> getWeatherOfTour(
        @Path("tourId") Long tourId
    );

    /**
     * PUT sends the full object as the body, keyed only by the tour identifier.
     */
    @PUT("tours/{tourId}/weather")
    Call<TourWeather> updateWeatherOfTour(
        @Path("tourId") Long tourId,
            @Body TourWeather weather
    );
}
