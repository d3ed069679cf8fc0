/*
 * Drives the plan purchase and its lifecycle. The price and buy endpoints take the plan type as a
 * path segment, while cancel, downgrade and reactivate send no body and return UserInfo.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.PaymentResult;
import ch.evlalix.whiteriskmobileapiclient.model.PlanPrice;
import ch.evlalix.whiteriskmobileapiclient.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PlanApi {
    /**
     * Returns a PaymentResult rather than UserInfo, unlike the other POST actions here.
     */
    @POST("plan/{planType}/buy")
    Call<PaymentResult> buyPlan(
        @Path("planType") String planType
    );

    @POST("plan/cancel")
    Call<UserInfo> cancelPlan();

    @POST("plan/downgrade-to-standard")
    Call<UserInfo> downgradeToStandardPlan();

    @GET("plan/{planType}/price")
    Call<PlanPrice> getPlanPrice(
        @Path("planType") String planType
    );

    @POST("plan/reactivate")
    Call<UserInfo> reactivatePlan();
}
