/*
 * Builds the rating service from the shared CloudClient Retrofit instance and exposes it to
 * callers.
 */
package com.torsalix.bbinstant.ui.invoice.data;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public final class RatingRepo {
    public final RatingApiService ratingService;

    public RatingRepo() {
        this.ratingService = CloudClient.getInstance()
                .retrofit
                .create(RatingApiService.class);
    }
}
