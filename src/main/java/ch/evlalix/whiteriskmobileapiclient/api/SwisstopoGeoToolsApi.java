/*
 * Posts a SnapPathRequest to snapPaths and receives the closest path as a GeoJSON line string.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString;
import ch.evlalix.whiteriskmobileapiclient.model.SnapPathRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SwisstopoGeoToolsApi {
    @POST("snapPaths")
    Call<GeoJsonLineString> getClosestPath(
            @Body SnapPathRequest body
    );
}
