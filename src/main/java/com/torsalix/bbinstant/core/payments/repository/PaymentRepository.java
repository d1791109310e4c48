/*
 * Base repository that builds a Retrofit PaymentService proxy from the shared cloud client on
 * construction.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class PaymentRepository {

    public final PaymentService paymentService;

    public PaymentRepository() {
        paymentService = CloudClient.getInstance().retrofit.create(PaymentService.class);
    }
}
