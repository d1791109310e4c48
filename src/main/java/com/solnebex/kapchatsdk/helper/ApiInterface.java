/*
 * Retrofit declarations for two POST calls whose responses are discarded (Void); map entries
 * become URL query parameters.
 */
package com.solnebex.kapchatsdk.helper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @POST("change-customer-push-notification-state")
    Call<Void> pushNotification(@QueryMap Map<String,String> options);

    /**
     * This call is also form-encoded: order_id, ticket_id and order_response go in the request
     * body while options stay in the query string.
     */
    @POST(" /api/version3/ticket/get-return-exchange-status?")
    @FormUrlEncoded
    Call<Void> returnExchangeCompleted(@QueryMap Map<String, String> options,@Field("order_id") String order_id,
                                     @Field("ticket_id") String ticket_id, @Field("order_response") String order_response);



}
