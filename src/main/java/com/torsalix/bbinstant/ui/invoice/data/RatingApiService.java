/*
 * Retrofit interface written in Java in suspend-function form: the Continuation parameter lets
 * coroutine code call postRating and receive the response body as a String.
 */
package com.torsalix.bbinstant.ui.invoice.data;

import com.google.gson.JsonObject;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RatingApiService {
    @POST
    Object postRating(
            @Url String url,
            @Header("Authorization") String token,
            @Body JsonObject body,
            Continuation<? super String> continuation
    );
}
