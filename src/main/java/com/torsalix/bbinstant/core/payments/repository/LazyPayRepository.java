/*
 * Creates its service proxy through the shared cloud client's Retrofit instance on construction
 * and exposes it as a final field.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class LazyPayRepository {

    public final LazyPayService lazyPayService;

    public LazyPayRepository() {
        new PaymentRepository();
        lazyPayService = CloudClient.getInstance().retrofit.create(LazyPayService.class);
    }
}
