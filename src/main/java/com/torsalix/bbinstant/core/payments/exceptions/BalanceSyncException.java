/*
 * Signals that the balance of one PaymentType could not be synced; getMessage puts that type's
 * display name in the text.
 */
package com.torsalix.bbinstant.core.payments.exceptions;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public final class BalanceSyncException extends PaymentException {

    /**
     * Must be non-null, since getMessage calls getDisplayName on it and the constructor does not
     * check.
     */
    public final PaymentType balanceSync;

    public BalanceSyncException(PaymentType balanceSync) {
        this.balanceSync = balanceSync;
    }

    @Override
    public final String getMessage() {
        return "Unable to Sync balance of " + balanceSync.getDisplayName();
    }
}
