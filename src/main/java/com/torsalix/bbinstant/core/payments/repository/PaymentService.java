/*
 * Retrofit declarations for general payment calls: listing available types, unlinking, choosing a
 * default, syncing balances and several fixed-path calls. Calls with @Url take their full address
 * from the caller. The others resolve their annotation path against the Retrofit base URL.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.payments.entity.AvailableTypes;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.entity.SimplResponse;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Basically reaches payment links of all available payment method.
 */

public interface PaymentService {

    @GET
    Single<AvailableTypes> availableTypes( @Url String url, @Header("Authorization") String auth);

    @DELETE
    Single<Response<String>> unlink(@Url String url, @Header("Authorization") String auth);

    @PUT
    Single<Response<String>> setDefaultPayment(@Url String url, @Header("Authorization") String auth);

    /**
     * The second header value is sent as given; Retrofit omits a header whose value is null.
     */
    @GET
    Single<PaymentEntity> syncBalanceDetails(@Url String url, @Header("Authorization") String auth,
                                             @Header("X-SIMPL") String isSimpl);

    @GET
    Single<PaymentEntity> syncBalanceType(@Url String url, @Header("Authorization") String auth,
                                          @Header("X-SIMPL") String isSimpl);

    /**
     * A fixed relative path, so where it lands depends on the base URL configured on the shared
     * Retrofit instance. Response wrapping keeps non-2xx replies as values.
     */
    @GET("kwik24/v3/payment/simpl/eligibility")
    Single<Response<SimplResponse>> simpleEligibility(@Header("Authorization") String auth,
                                                      @Header("X-SIMPL") String isSimpl);


    @POST("kwik24/v2/payment/amazonpay")
    Single<Response<String>> registerAmazonPay(@Header("Authorization") String auth, @Body JsonObject jsonObject);

    /**
     * The orderId argument replaces the {order_id} segment, URL-encoded by Retrofit.
     */
    @GET("kwik24/v2/payment/amazonpay/{order_id}/status")
    Single<Response<JsonObject>> aPayAddMoneyStatus(@Header("Authorization") String auth, @Path("order_id") String orderId);

    @POST("kwik24/v2/payment/amazonpay/recharge")
    Single<Response<JsonObject>> aPayAddMoney(@Header("Authorization") String auth, @Body JsonObject jsonObject);
}
