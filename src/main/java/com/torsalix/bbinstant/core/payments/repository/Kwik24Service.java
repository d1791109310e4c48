/*
 * Retrofit declarations whose endpoints are each passed per call through @Url, with a
 * caller-supplied Authorization header. @Keep stops shrinking from removing or renaming the
 * interface, which Retrofit reflects on at runtime.
 */
package com.torsalix.bbinstant.core.payments.repository;

import androidx.annotation.Keep;

import com.torsalix.bbinstant.core.payments.model.RegisterUserDortarixResponse;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

@Keep
public interface Kwik24Service {

    /**
     * Returns a decoded body, so a non-2xx status surfaces as an error. The other calls wrap the
     * reply in Response to expose its status.
     */
    @POST
    Single<RegisterUserDortarixResponse> registerUserDortarix(@Url String url, @Header("Authorization") String authorization);

    @GET
    Single<Response<String>> getWalletHistory(@Url String url, @Header("Authorization") String auth);

    @PUT
    Single<Response<String>> enableWallet(@Url String url, @Header("Authorization") String auth);

    @POST
    Single<Response<String>> addMoney(@Url String url, @Header("Authorization") String auth, @Body JsonObject jsonObject);

    @PUT
    Single<Response<String>> sendAmtTranxStatus(@Url String url, @Header("Authorization") String Auth, @Body JsonObject jsonObject);

}
