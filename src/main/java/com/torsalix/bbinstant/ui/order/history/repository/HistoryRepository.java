package com.torsalix.bbinstant.ui.order.history.repository;

import com.torsalix.bbinstant.core.cloud.CloudClient;

/**
 *  Gives access to the order history service
 */

public class HistoryRepository {

    /**
     * Created once per repository from the shared Retrofit instance held by CloudClient.
     */
    public final HistoryService service;

    public HistoryRepository() {
        service = CloudClient.getInstance().retrofit.create(HistoryService.class);
    }

}
