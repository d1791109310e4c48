/*
 * Handler for the app's own credit wallet. pay refuses while the wallet is disabled and otherwise
 * runs the shared PaymentMethod checks. PaymentManager.applyEntity writes the wallet fields, and
 * pay reads walletEnabled.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;
import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;

public final class Kwik24Method extends PaymentMethod {

    public Kwik24Repository kwik24Repository;

    // Wallet status and thresholds
    public boolean walletEnabled;
    public double amountDue;
    public boolean rechargeInProgress;

    // -------------------------------------------------------------------------------------------------------------- //
    // Initializer
    // -------------------------------------------------------------------------------------------------------------- //

    public Kwik24Method(PaymentBalance methodState) {
        super(methodState);
    }

    @Override
    public final void pay(double amount, CheckoutCallback resultConsumer) {
        // walletEnabled starts false, so every payment fails with DisabledWallet until applyEntity
        // sets it from a response, whatever the balance.
        if (!walletEnabled) {
            resultConsumer.onFailure(new CheckoutException.DisabledWallet());
            return;
        }
        super.pay(amount, resultConsumer);
    }
}
