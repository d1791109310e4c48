/*
 * Base payment handler that holds the current state, decides pay from that state's flags, and
 * offers a wallet display name and an unlink request. pay makes no network call: it reports
 * success or a specific CheckoutException to the callback from the cached PaymentBalance.
 * PaymentManager replaces that state after each balance response.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.CheckoutCallback;
import com.torsalix.bbinstant.core.payments.repository.PaymentMethodOnSubscribe;
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository;

import io.reactivex.Single;

public abstract class PaymentMethod implements PaymentHandler {

    /**
     * Declared as PaymentOption, but every read here casts to PaymentBalance, so only
     * PaymentBalance instances may be stored.
     */
    public PaymentOption paymentState;

    public PaymentMethod(PaymentBalance paymentState) {
        this.paymentState = paymentState;
        // Each handler gets its own PaymentRepository, separate from the one PaymentManager holds,
        // and unlink uses this one.
        repository = new PaymentRepository();
    }

    @Override
    public boolean isImmediate() {
        // Decided by runtime class, so only a LazyPayMethod instance reports false here.
        return !(this instanceof LazyPayMethod);
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Wallet Spec
    // -------------------------------------------------------------------------------------------------------------- //

    public final PaymentRepository repository;

    // -------------------------------------------------------------------------------------------------------------- //
    // Interface
    // -------------------------------------------------------------------------------------------------------------- //

    @Override
    public void pay(final double amount, final CheckoutCallback resultConsumer) {
        // Checks run in order and the first match wins, so an available minimum balance succeeds
        // even when the state is unset or unregistered. For EMPLOYER, a false minBalanceAvailable
        // always ends in one of the two employer failures, so the later checks apply only to other
        // types. For example, an unset non-employer state fails with PaymentNotInitialized before
        // the registration check.
        if (((PaymentBalance) this.paymentState).minBalanceAvailable) {
            resultConsumer.onSuccess(true);
        } else if (((PaymentBalance) this.paymentState).paymentType.equals(PaymentType.EMPLOYER) && !((PaymentBalance) this.paymentState).locationEligible) {
            resultConsumer.onFailure(new CheckoutException.NotAnEmployerLocation());
        } else if (((PaymentBalance) this.paymentState).paymentType.equals(PaymentType.EMPLOYER) && !((PaymentBalance) this.paymentState).minBalanceAvailable) {
            resultConsumer.onFailure(new CheckoutException.EmployerWalletBalanceExhausted());
        } else if (((PaymentBalance) this.paymentState).isUnset()) {
            resultConsumer.onFailure(new CheckoutException.PaymentNotInitialized());
        } else if (!((PaymentBalance) this.paymentState).registered) {
            resultConsumer.onFailure(new CheckoutException.UnRegisteredType());
        } else if (!((PaymentBalance) this.paymentState).authenticated) {
            resultConsumer.onFailure(new CheckoutException.Authentication());
        } else if (!((PaymentBalance) this.paymentState).minBalanceAvailable) {
            resultConsumer.onFailure(new CheckoutException.LowBalance());
        } else {
            resultConsumer.onFailure(new CheckoutException());
        }
    }
    /**
     * Appends " Wallet" unless the display name already ends with "wallet" in any case. For
     * example, "Employer Wallet" is unchanged and "Paytm" becomes "Paytm Wallet".
     */
    public final String getWalletName() {
        return ((PaymentBalance) paymentState).paymentType.getDisplayName().toLowerCase().endsWith("wallet")?((PaymentBalance) paymentState).paymentType.getDisplayName():((PaymentBalance) paymentState).paymentType.getDisplayName()+" "+"Wallet";
    }

    public final Single unlink() {
        // Nothing is sent until the returned Single is subscribed; the request uses this handler's
        // repository and payment type.
        return Single.create(new PaymentMethodOnSubscribe(repository, ((PaymentBalance) paymentState).paymentType, 1));
    }
}
