/*
 * Lists the map layers with the time each was last updated, in one GET with no parameters.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.MapLayer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MaplayerApi {
    @GET("maplayers")
    Call<List<MapLayer>> getMapLayers();
}
