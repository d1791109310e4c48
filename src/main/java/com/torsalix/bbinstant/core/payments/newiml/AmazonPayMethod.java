/*
 * Amazon Pay handler that uses the inherited PaymentMethod checks unchanged.
 */
package com.torsalix.bbinstant.core.payments.newiml;

public final class AmazonPayMethod extends PaymentMethod {

    public AmazonPayMethod(PaymentBalance paymentState) {
        super(paymentState);
    }
}
