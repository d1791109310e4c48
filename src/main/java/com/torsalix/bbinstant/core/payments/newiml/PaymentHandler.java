/*
 * Contract that PaymentManager dispatches to: an immediacy flag and a checkout call that reports
 * through CheckoutCallback.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;

public interface PaymentHandler {
    boolean isImmediate();

    void pay(double amount, final CheckoutCallback resultConsumer);
}
