/*
 * The @Url argument replaces the client's base URL, so every caller passes the full validation
 * address plus both header values.
 */
package com.torsalix.bbinstant.ui.login.repository;

import com.torsalix.bbinstant.ui.login.repository.entity.ValidateUser;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface UserValidateService {

    @GET
    Single<ValidateUser> isValidate(@Url String baseUrl,
                                    @Header("Authorization") String bearerToken,
                                    @Header("X-Channel") String appCode);
}
