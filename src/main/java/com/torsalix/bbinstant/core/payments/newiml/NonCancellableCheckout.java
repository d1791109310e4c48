/*
 * A payment method that keeps the PaymentMethod base behaviour but reports itself as not
 * immediate.
 */
package com.torsalix.bbinstant.core.payments.newiml;

public final class NonCancellableCheckout extends PaymentMethod {

    @Override
    public final boolean isImmediate() {
        return false;
    }

    public NonCancellableCheckout(PaymentBalance paymentBalance) {
        super(paymentBalance);
    }
}
