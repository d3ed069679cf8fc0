/*
 * Submits print jobs as JSON to three endpoints that produce PDF, image or overview output. Each
 * returns Void, so any body sent back is discarded.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.PrintJob;
import ch.evlalix.whiteriskmobileapiclient.model.PrintOverviewJob;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PrintingApi {
    /**
     * Header annotations apply per method, so the JSON content type is repeated on each of the
     * three.
     */
    @Headers("Content-Type:application/json")
    @POST("print/pdf")
    Call<Void> print(
        @Body PrintJob body
    );

    @Headers("Content-Type:application/json")
    @POST("print/image")
    Call<Void> printImage(
        @Body PrintJob body
    );

    @Headers("Content-Type:application/json")
    @POST("print/overview.pdf")
    Call<Void> printOverview(
        @Body PrintOverviewJob body
    );
}
