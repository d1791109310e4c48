/*
 * Bridges a payment's first step to a checkout dialog. A failure goes straight to the caller's
 * callback. A success parks that callback on the CheckoutPayment, publishes its wallet session
 * statically and opens CheckoutDialogActivity with the amount. The caller learns the final outcome
 * only later, when CheckoutPayment.cancelTransaction reads the parked session and callback.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import android.content.Intent;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.payments.activity.CheckoutDialogActivity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;

public final class AmountCheckoutCallback implements CheckoutCallback {
    public final CheckoutPayment payment;
    public final CheckoutCallback callback;
    public final double amount;
    public AmountCheckoutCallback(CheckoutPayment payment,
                           CheckoutCallback callback, double amount) {
        this.payment = payment;
        this.callback = callback;
        this.amount = amount;
    }

    @Override
    public final void onFailure(CheckoutException e) {
        callback.onFailure(e);
    }

    @Override
    public final void onSuccess(Boolean success) {
        // This must happen before the dialog starts, because cancelTransaction reports through
        // this field and then clears it.
        payment.callback = callback;
        CheckoutPayment.pendingSession = payment.walletSession;
        Intent intent = new Intent(App.instance.getApplicationContext(), CheckoutDialogActivity.class);
        intent.putExtra("amount", amount);
        // FLAG_ACTIVITY_NEW_TASK, required when starting from the application context
        intent.setFlags(268435456);
        App.instance.getApplicationContext().startActivity(intent);
    }
}
