/*
 * Declares Retrofit read-only endpoints for orders, fetching one order by identifier or the whole
 * list, each returned as an unexecuted Call.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.Order;

import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OrderApi {
    @GET("orders/{orderId}")
    Call<Order> getOrderById(
        @Path("orderId") BigDecimal orderId
    );

    @GET("orders")
    Call<List<Order>> getOrders();
}
