/*
 * Retrofit interface with one GET to a full URL the caller supplies, sending the token as the
 * Authorization header and emitting the parsed flag object once as a Single.
 */
package com.torsalix.bbinstant.core.maintainance.forceupgrade;

import com.torsalix.bbinstant.core.maintainance.ForceUpgrade;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ForceUpgradeService {
    @GET
    Single<ForceUpgrade> checkForForceUpgrade(@Url String url, @Header("Authorization") String token);
}
