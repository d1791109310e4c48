package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;

/**
 * Pay checks are inherited. PaymentManager sets paytmRepository after construction.
 */
public final class PaytmMethod extends PaymentMethod {

    public PaytmMethod(PaymentBalance methodState) {
        super(methodState);
    }

    public PaytmRepository paytmRepository;
}
