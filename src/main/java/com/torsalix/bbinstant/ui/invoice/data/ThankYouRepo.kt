package com.torsalix.bbinstant.ui.invoice.data

import com.torsalix.bbinstant.core.cloud.CloudClient
import com.example.example.ThankYouBanners
import com.google.crypto.tink.hybrid.internal.a_2

internal class ThankYouRepo {

    val apiService: ThankyouApiService =
        CloudClient.getInstance()
            .retrofit.create(ThankyouApiService::class.java)

    /**
     * Any exception, including one raised while building the token, comes back as a failure
     * instead of being thrown.
     */
    suspend fun fetchBanners(): Result<ThankYouBanners> = try {
        val bearer = "Bearer " + a_2.h().i()
        Result.success(apiService.fetchThankYouBanners(bearer))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
