/*
 * Groups checkout failures as empty subclasses of one checked exception, so callers tell them
 * apart only by type, and catching CheckoutException catches all ten. None passes a message, so
 * getMessage returns null.
 */
package com.torsalix.bbinstant.core.payments.exceptions;

public class CheckoutException extends PaymentException {

    public static class EmployerWalletBalanceExhausted extends CheckoutException {
    }

    public static class NotAnEmployerLocation extends CheckoutException {
    }

    public static class PaymentNotInitialized extends CheckoutException {
    }

    public static class TransactionCancelled extends CheckoutException {
    }

    public static class UnSupportedPaymentType extends CheckoutException {
    }

    public static class UnknownPaymentType extends CheckoutException {
    }

    public static class DisabledWallet extends CheckoutException {
    }

    public static class LowBalance extends CheckoutException {
    }
    public static class Authentication extends CheckoutException {
    }
    public static class UnRegisteredType extends CheckoutException {
    }
}
