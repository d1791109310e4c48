/*
 * Retrofit declarations for OTP request and verification, adding money and acknowledging a
 * transaction, all at caller-supplied URLs with an Authorization header.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.payments.model.PaytmPayload;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface PaytmService {

    @POST
    Single<Response<String>> requestOtp(@Url String url, @Header("Authorization") String auth, @Body JsonObject jsonObject);

    @PUT
    Single<Response<String>> verifyOtp(@Url String url, @Header("Authorization") String auth);


    @POST
    Single<PaytmPayload> addMoney(@Url String url, @Header("Authorization") String auth, @Body JsonObject json);

    /**
     * Returns the raw OkHttp body; the subscriber must close it, or the connection is not
     * released.
     */
    @PUT
    Single<ResponseBody> acknowledgeTransaction(@Url String url, @Header("Authorization") String auth, @Body JsonObject json);
}
