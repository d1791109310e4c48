package com.torsalix.bbinstant.core.payments.newiml;

import io.reactivex.Single;

/**
 * Contract for payments that can fetch a remote balance
 */
public interface BalanceSource {
    /**
     * Implemented here by LazyPayMethod and SimplMethod.
     */
    Single fetchBalance();
}
