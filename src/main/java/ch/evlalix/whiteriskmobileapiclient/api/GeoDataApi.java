/*
 * Reads terrain information (elevation, aspect, slope angle) for one WGS84 point.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.CoordinatesInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GeoDataApi {
    /**
     * The coordinates [longitude, latitude] fill one path segment through the list's toString, so
     * the caller passes a list whose toString joins the values with commas, e.g.
     * geodata/coordinates-info/7.5,46.8.
     */
    @GET("geodata/coordinates-info/{coordinates}")
    Call<CoordinatesInfo> getCoordinatesInfo(
        @Path("coordinates") List<Double> coordinates
    );
}
