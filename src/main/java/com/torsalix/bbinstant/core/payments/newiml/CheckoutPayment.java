package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;

public final class CheckoutPayment extends PaymentMethod {

    /**
     * Must be set before pay succeeds, because it is handed to the adapter at that point.
     */
    public MultiTaskHandler2 walletSession;
    public CheckoutCallback callback;

    public CheckoutPayment(PaymentBalance paymentBalance) {
        super(paymentBalance);
    }

    @Override
    public final void pay(double amount, CheckoutCallback checkoutCallback) {
        // The caller's callback is wrapped, so success first opens the checkout dialog for this
        // same amount.
        super.pay(amount, new AmountCheckoutCallback(this, checkoutCallback, amount));
    }
}
