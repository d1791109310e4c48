/*
 * Lazily created process-wide singleton that serves payment offers. fetchOffers returns the cached
 * OfferData when there is one; otherwise it builds a request through MultiTaskHandler with code 3
 * and the offers path. OfferStoreFunction in mode 0 then saves the result into offerCache.
 */
package com.torsalix.bbinstant.core.offers;

import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler;
import com.torsalix.bbinstant.core.offers.entity.OfferData;

import io.reactivex.Single;

public class OfferManager
{

    public static OfferManager instance;
    public final OfferRepository repository;
    /**
     * Written by OfferStoreFunction for any non-zero mode; fetchOffers never reads it.
     */
    public OfferData rechargeCache;
    public OfferData offerCache;

    public OfferManager() {
        this.repository = new OfferRepository();
    }

    public static OfferManager getInstance() {
        if(instance == null) {
            instance = new OfferManager();
        }
        return instance;
    }



    public final Single<OfferData> fetchOffers() {
        // On a cache hit the network is skipped. The map step only runs on success, so a failed
        // fetch leaves the cache null and the next call tries again.
        if(this.offerCache != null) {
            return Single.just(this.offerCache);
        }
        return Single.create(new MultiTaskHandler(3, this.repository, "kwik24/v4/payment/offers"))
                .map(new OfferStoreFunction(this,0));
    }



}
