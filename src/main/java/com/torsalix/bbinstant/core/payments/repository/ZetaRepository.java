/*
 * Builds its service proxy from the shared cloud client's Retrofit instance and exposes it
 * publicly.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class ZetaRepository {

    public final ZetaService zetaService;

    public ZetaRepository() {
        new PaymentRepository();
        zetaService = CloudClient.getInstance().retrofit.create(ZetaService.class);
    }
}
