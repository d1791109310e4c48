/*
 * Suspend-style Retrofit calls for banners: one uses a fixed path with an Authorization header,
 * while the mock variant takes any URL and sends no header.
 */
package com.torsalix.bbinstant.ui.invoice.data;

import com.example.example.ThankYouBanners;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ThankyouApiService {
    @GET("/kwik24/v1/banners")
    Object fetchThankYouBanners(
            @Header("Authorization") String token,
            Continuation<? super ThankYouBanners> continuation
    );
    // for mocking
    @GET
    Object fetchThankYouBannersMock(
            @Url String url,
            Continuation<? super ThankYouBanners> continuation
    );
}
