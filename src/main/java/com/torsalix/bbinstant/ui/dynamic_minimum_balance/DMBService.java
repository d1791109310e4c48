/*
 * Declares the Retrofit GET for a location's MinBalanceOfferData; the relative path resolves
 * against the client's base URL, and locationId is URL-encoded into it.
 */
package com.torsalix.bbinstant.ui.dynamic_minimum_balance;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface DMBService {

    @GET("kwik24/v3/location/{locationId}/dynamic-balance-info")
    Single<MinBalanceOfferData> minBalanceOfferData(@Header("Authorization") String authToken, @Path("locationId") String locationId);

}
