/*
 * Retrofit declarations for employer calls. Every URL is supplied per call through @Url, and the
 * caller passes in the Authorization header.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.payments.entity.Employer;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Api service link for employer APIs.
 */

public interface EmployerService {

    @POST
    Single<Response<String>> requestOtp(@Url String url, @Header("Authorization") String auth, @Body JsonObject jsonObject);

    @PUT
    Single<Response<String>> verifyOtp(@Url String url, @Header("Authorization") String auth);

    /**
     * The body is decoded directly, so a non-2xx status ends the Single with an error instead of
     * yielding a Response.
     */
    @GET
    Single<List<Employer.List>> employerList(@Url String url, @Header("Authorization") String auth);

}
