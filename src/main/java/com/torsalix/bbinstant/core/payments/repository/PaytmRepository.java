/*
 * On construction, builds its service proxy from the shared cloud client's Retrofit instance and
 * keeps it final.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class PaytmRepository {

    public final PaytmService paytmService;

    public PaytmRepository() {
        new PaymentRepository();
        paytmService = CloudClient.getInstance().retrofit.create(PaytmService.class);
    }
}
