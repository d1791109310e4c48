/*
 * Declares the Retrofit settings call: a GET that sends the given token as the Authorization
 * header and emits one SettingEntity.
 */
package com.torsalix.bbinstant.core.settings.repository;

import com.torsalix.bbinstant.core.settings.SettingEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface SettingService {

    @GET("kwik24/v2/settings")
    Single<SettingEntity> getSettings(@Header("Authorization") String accessToken);
}
