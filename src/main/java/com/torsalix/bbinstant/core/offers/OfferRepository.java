/*
 * Builds the OfferService once, at construction, from the shared CloudClient's Retrofit instance.
 */
package com.torsalix.bbinstant.core.offers;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class OfferRepository
{
    public final OfferService service;

    public OfferRepository() {
        CloudClient cloudClient = CloudClient.getInstance();
        this.service = cloudClient.retrofit.create(OfferService.class);
    }



}
