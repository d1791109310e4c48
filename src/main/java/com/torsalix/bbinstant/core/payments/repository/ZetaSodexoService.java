/*
 * Retrofit declarations for fetching registration and debit payloads, acknowledging a transaction
 * and verifying an OTP, each at a URL and Authorization value the caller passes. Every call
 * returns the wrapped Response, so callers must check its status and body themselves.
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

public interface ZetaSodexoService {
    @POST
    Single<Response<String>> getPayloadForRegistration(@Url String url, @Header("Authorization") String auth, @Body JsonObject jsonObject);

    @PUT
    Single<Response<String>> getDebitPayload(@Url String url, @Header("Authorization") String auth, @Body JsonObject jsonObject);

    @GET
    Single<Response<String>> ackTransaction(@Url String url, @Header("Authorization") String auth);

    @PUT
    Single<Response<String>> verifyOtp(@Url String url, @Header("Authorization") String auth);
}
