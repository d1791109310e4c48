/*
 * On construction, creates its service proxy through the shared cloud client's Retrofit instance;
 * the field is final and public.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

public class ZetaSodexoRepository {

    public final ZetaSodexoService zetaSodexoService;

    public ZetaSodexoRepository(){
        new PaymentRepository();
        zetaSodexoService = CloudClient.getInstance().retrofit.create(ZetaSodexoService.class);
    }
}
