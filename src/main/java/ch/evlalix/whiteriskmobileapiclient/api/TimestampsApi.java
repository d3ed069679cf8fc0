/*
 * Retrieves the user's timestamps for each resource category as a list, in one GET with no
 * parameters.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.ResourceCategoryTimestamps;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TimestampsApi {
    @GET("timestamps")
    Call<List<ResourceCategoryTimestamps>> getTimestampsOfUser();
}
