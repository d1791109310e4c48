/*
 * Retrofit declarations for requesting and verifying an OTP at caller-supplied URLs. The request
 * decodes its body, so a non-2xx reply fails the Single; verification returns the wrapped
 * Response.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.payments.entity.ZetaResponseData;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface ZetaService {

    @POST
    Single<ZetaResponseData> requestOtp(@Url String url, @Header("Authorization") String auth, @Body JsonObject jsonObject);

    @PUT
    Single<Response<String>> verifyOtp(@Url String url, @Header("Authorization") String auth);
}
