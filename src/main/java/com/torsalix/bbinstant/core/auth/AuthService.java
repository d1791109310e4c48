/*
 * Declares two form-encoded POSTs to auth/token that send an Authorization header plus grant_type
 * and scope fields and map the body to AuthEntity. token returns an RxJava Single, and refresh
 * returns a Retrofit Call for synchronous or enqueued use.
 */
package com.torsalix.bbinstant.core.auth;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthService {

    @POST("auth/token")
    @FormUrlEncoded
    Single<AuthEntity> token(
            @Header("Authorization") String basicAuth,
            @Field("grant_type") String grantType,
            @Field("scope") String scope
    );

    @POST("auth/token")
    @FormUrlEncoded
    Call<AuthEntity> refresh(
            @Header("Authorization") String basicAuth,
            @Field("grant_type") String grantType,
            @Field("scope") String scopes
    );

}
