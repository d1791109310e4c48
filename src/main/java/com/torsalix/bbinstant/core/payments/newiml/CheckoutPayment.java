package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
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

    /**
     * The session of the checkout whose dialog is open: set when pay succeeds, read by
     * cancelTransaction. (Held here rather than in the library-package app.adapter.TaggedAdapter,
     * whose shared instance used to carry it.)
     */
    public static MultiTaskHandler2 pendingSession;

    /**
     * Reports the open checkout to its callback, success or TransactionCancelled, then clears the
     * callback and the session so a second call does not report the same transaction again. With
     * no open checkout nothing is reported.
     */
    public static void cancelTransaction(boolean isSuccess) {
        MultiTaskHandler2 handler = pendingSession;
        if (handler != null) {
            CheckoutPayment payment = (CheckoutPayment) handler.getTarget();
            CheckoutCallback callback = payment.callback;
            if (callback != null) {
                if (isSuccess) {
                    callback.onSuccess(isSuccess);
                } else {
                    callback.onFailure(new CheckoutException.TransactionCancelled());
                }
            }
            payment.callback = null;
            pendingSession = null;
        }
    }
}
