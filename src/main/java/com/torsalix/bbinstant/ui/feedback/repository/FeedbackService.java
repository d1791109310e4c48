/*
 * Retrofit interface whose calls take the full URL per call through @Url plus an Authorization
 * header: one posts a JSON body and returns the raw string response, the other GETs a
 * FeedbackRequired.
 */
package com.torsalix.bbinstant.ui.feedback.repository;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FeedbackService {

    @POST
    Single<Response<String>> postFeedback(
            @Url String url,
            @Header("Authorization") String token,
            @Body JsonObject feedBackRequest
    );

    @GET
    Single<FeedbackRequired> isFeedbackRequired(
            @Url String url,
            @Header("Authorization") String token
    );
}
