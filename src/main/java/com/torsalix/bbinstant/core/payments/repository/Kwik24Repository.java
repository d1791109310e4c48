/*
 * Builds its service proxy from the shared cloud client's Retrofit instance when the repository is
 * constructed.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class Kwik24Repository {

    public final Kwik24Service kwik24Service;

    public Kwik24Repository() {
        new PaymentRepository();
        kwik24Service = CloudClient.getInstance().retrofit.create(Kwik24Service.class);
    }
}
