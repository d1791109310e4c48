/*
 * Side-effecting map step in OfferManager's fetch chain. It writes the emitted OfferData into one
 * of the manager's two cache fields and returns the same instance unchanged, so later subscribers
 * see exactly what was cached.
 */
package com.torsalix.bbinstant.core.offers;

import com.torsalix.bbinstant.core.offers.entity.OfferData;

import io.reactivex.functions.Function;

// Caches the fetched offers in the manager (mode 0: offerCache, otherwise rechargeCache) and passes them on.
public final class OfferStoreFunction implements Function {
    public final int mode;
    public final OfferManager manager;

    public OfferStoreFunction(OfferManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.mode)
        {
            // Only mode 0 goes to offerCache. Every other value, not just 1, goes to
            // rechargeCache.
            case 0:
                OfferData offers = (OfferData) input;
                manager.offerCache = offers;
                return offers;
            default:
                OfferData rechargeOffers = (OfferData) input;
                manager.rechargeCache = rechargeOffers;
                return rechargeOffers;
        }
    }
}
