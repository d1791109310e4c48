package com.torsalix.bbinstant.ui.invoice.data

import com.torsalix.bbinstant.core.cloud.CloudClient
import com.example.example.ThankYouBanners
import com.torsalix.bbinstant.core.persistance.PreferenceStore
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class ThankYouRepo {

    val apiService: ThankyouApiService =
        CloudClient.getInstance()
            .retrofit.create(ThankyouApiService::class.java)

    /**
     * Any exception, including one raised while building the token, comes back as a failure
     * instead of being thrown.
     */
    suspend fun fetchBanners(): Result<ThankYouBanners> = try {
        val bearer = "Bearer " + PreferenceStore.getInstance().accessToken
        // The service is declared in Java with an explicit Continuation (a suspend call seen from
        // Java); it returns the banners or COROUTINE_SUSPENDED and resumes the continuation later.
        Result.success(suspendCoroutineUninterceptedOrReturn<ThankYouBanners> { cont ->
            apiService.fetchThankYouBanners(bearer, cont)
        })
    } catch (e: Exception) {
        Result.failure(e)
    }
}
