/*
 * Manages the routes nested under a tour, plus two derived views of a route: its danger sections
 * and its elevation profile. Create posts a NewRoute and update puts a whole Route, and both paths
 * are keyed by the tour identifier and then the route identifier.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.DangerSection;
import ch.evlalix.whiteriskmobileapiclient.model.InlineResponse200;
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute;
import ch.evlalix.whiteriskmobileapiclient.model.Route;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RouteApi {
    @POST("tours/{tourId}/routes")
    Call<Route> createRouteForTour(
        @Path("tourId") Long tourId,
            @Body NewRoute route
    );

    @DELETE("tours/{tourId}/routes/{routeId}")
    Call<Void> deleteRouteOfTour(
        @Path("tourId") Long tourId,
        @Path("routeId") Long routeId
    );

    @GET("tours/{tourId}/routes")
    Call<List<Route>> getAllRoutesOfTour(
        @Path("tourId") Long tourId
    );

    /**
     * All six tuning parameters are boxed types, and Retrofit leaves out any query parameter whose
     * value is null, so a caller can pass null to omit one. For example, passing only distance
     * 50.0 with nulls elsewhere yields a URL carrying just distance=50.0 after the two path
     * identifiers.
     */
    @GET("tours/{tourId}/routes/{routeId}/danger-sections")
    Call<List<DangerSection>> getDangerSectionsOfRoute(
        @Path("tourId") Long tourId,
        @Path("routeId") Long routeId,
        @Query("distance") Double distance,
        @Query("dangerRatingThreshold") Double dangerRatingThreshold,
        @Query("remoteReleaseThreshold") Double remoteReleaseThreshold,
        @Query("dangerLevelWindowSize") Integer dangerLevelWindowSize,
        @Query("remoteReleaseWindowSize") Integer remoteReleaseWindowSize,
        @Query("sectionAggregationExponent") BigDecimal sectionAggregationExponent
    );

    /**
     * The profile comes back as the generic InlineResponse200 model rather than a named route
     * type.
     */
    @GET("tours/{tourId}/routes/{routeId}/profile")
    Call<InlineResponse200> getElevationProfileOfRoute(
        @Path("tourId") Long tourId,
        @Path("routeId") Long routeId
    );

    @GET("tours/{tourId}/routes/{routeId}")
    Call<Route> getRouteOfTour(
        @Path("tourId") Long tourId,
        @Path("routeId") Long routeId
    );

    @PUT("tours/{tourId}/routes/{routeId}")
    Call<Route> updateRouteOfTour(
        @Path("tourId") Long tourId,
        @Path("routeId") Long routeId,
            @Body Route route
    );
}
