/*
 * Retrofit declarations for an OTP request, OTP verification and an eligibility check, each at a
 * caller-supplied URL.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface LazyPayService {

    @POST
    Single<Response<String>> requestOtp(@Url String url, @Header("Authorization") String auth, @Body JsonObject jsonObject);

    @PUT
    Single<Response<String>> verifyOtp(@Url String url, @Header("Authorization") String auth);

    /**
     * Wrapped in Response, so callers read the status code themselves; a non-2xx reply does not
     * fail the Single.
     */
    @GET
    Single<Response<String>> isEligible(@Url String url, @Header("Authorization") String auth);

}
