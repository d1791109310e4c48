/*
 * Error sheet variant for a disabled wallet: the title always names KWIK24CREDIT, the description
 * adds an enable prompt after a full stop, and binding is inherited unchanged.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public class WalletDisableSheet extends ErrorBottomSheet {

    @Override
    public final String getDescription() {
        return getTitle() + ". Please enable it to continue purchase";
    }

    @Override
    public final String getTitle() {
        return "Your payment method " + PaymentType.KWIK24CREDIT.getDisplayName() +
                " is disabled";
    }
}
