/*
 * Handles the user's account: reading and updating the profile, downloading and uploading the
 * avatar, syncing plan roles, and changing or removing the payment method.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.DatatransTransactionParameters;
import ch.evlalix.whiteriskmobileapiclient.model.User;
import ch.evlalix.whiteriskmobileapiclient.model.UserInfo;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

public interface UserApi {
    @GET("user/change-payment-method")
    Call<DatatransTransactionParameters> changePaymentMethod();

    @DELETE("user/payment-method")
    Call<UserInfo> deletePaymentMethod();

    @GET("user")
    Call<UserInfo> getUser();

    /**
     * Returns the raw ResponseBody, which the caller must close after reading it.
     */
    @GET("user/avatar")
    Call<ResponseBody> getUserAvatar();

    @POST("user/sync-plan-roles")
    Call<Void> syncPlanRoles();

    @PUT("user")
    Call<UserInfo> updateUser(
        @Body User user
    );

    /**
     * Multipart requires the caller to build the MultipartBody.Part with its own form name and
     * media type.
     */
    @Multipart
    @POST("user/avatar")
    Call<ResponseBody> updateUserAvatar(
        @Part MultipartBody.Part file
    );
}
