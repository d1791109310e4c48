/*
 * Retrofit GET to a URL the caller gives, with an Authorization header; the body is parsed into
 * OfferData and emitted once.
 */
package com.torsalix.bbinstant.core.offers;

import com.torsalix.bbinstant.core.offers.entity.OfferData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface OfferService
{
    @GET
    Single<OfferData> getOffers(@Url String url, @Header("Authorization") String token);

}
