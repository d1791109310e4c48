/*
 * Fixed snapshot of one payment type's balance and status flags, used as the state of a
 * PaymentMethod. Every field is final, so updating a balance means building a new instance, as
 * applyEntity does.
 */
package com.torsalix.bbinstant.core.payments.newiml;

public final class PaymentBalance implements PaymentOption {

    public final PaymentType paymentType;

    // Balances
    public final double balance, minBalance;

    // Is available
    public final boolean minBalanceAvailable;

    // status
    public final boolean authenticated, registered, ecr, locationEligible;

    public PaymentBalance(PaymentType paymentType,
                          double balance, double minBalance,
                          boolean minBalanceAvailable,
                          boolean authenticated, boolean registered, boolean ecr, boolean locationEligible) {
        this.paymentType = paymentType;
        this.balance = balance;
        this.minBalance = minBalance;
        this.minBalanceAvailable = minBalanceAvailable;
        this.authenticated = authenticated;
        this.registered = registered;
        this.ecr = ecr;
        this.locationEligible = locationEligible;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Static tool
    // -------------------------------------------------------------------------------------------------------------- //

    public static PaymentBalance unset(PaymentType paymentType) {
        // The sentinels are ints widened to double, so the exact comparison in isUnset works. For
        // example, a fresh state has balance -2147483648.0.
        return new PaymentBalance(paymentType,
                Integer.MIN_VALUE, Integer.MAX_VALUE,
                false,
                false, false, false, false);
    }

    // Flag
    public final boolean isUnset() {
        // Either sentinel counts. A state whose balance was set but whose minBalance is still
        // Integer.MAX_VALUE is still unset.
        return balance == Integer.MIN_VALUE || minBalance == Integer.MAX_VALUE;
    }
}
