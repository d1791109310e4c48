/*
 * Retrofit interface whose calls take the full request URL through @Url and pass the Authorization
 * value unchanged, so callers must add any scheme prefix; each returns a Single that emits one
 * decoded body or an error.
 */
package com.torsalix.bbinstant.ui.discoverability.repository;

import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.ui.discoverability.entity.CategoryData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface DiscoveryService {

    @GET
    Single<CategoryData> getCategory(@Url String url,
                                             @Header("Authorization") String authToken);

    @GET
    Single<Promotions> getPromotions(@Url String url,
                                             @Header("Authorization") String authToken);
}
