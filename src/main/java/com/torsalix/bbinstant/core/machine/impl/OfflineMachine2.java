/*
 * Variant of CloudMachine for a machine reached over its own network. It swaps in a
 * DefaultOfflineSocketTransactor and builds a separate HTTPS MachineService pointed at the
 * entity's offline IP address, so pairing reads trays straight from the machine while promotions
 * still come from the shared repository.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.machine.MachineService;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.transactor.DefaultOfflineSocketTransactor;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public final class OfflineMachine2 extends CloudMachine {

    public final MachineService service;

    public OfflineMachine2(MachineEntity entity) {
        super(entity);

        Transactor offlineTransactor = new DefaultOfflineSocketTransactor(this);
        // Overrides the mode 2 that the OfflineSocketTransactor constructor sets; assigning
        // transactor after super(entity) discards the SocketTransactor that CloudMachine
        // installed.
        offlineTransactor.mode = 3;
        transactor = offlineTransactor;

        service = CloudClient.getInstance()
                .createHttpsRetrofit(entity.getOfflineIpAddress())
                .create(MachineService.class);
    }

    @Override
    public final Single scan() {
        return Single.create(new MultiTaskHandler2(this, 7));
    }

    @Override
    public final Single pair() {
        String url = "kwik24/v2/machine/" + entity.getId() + "/trays?details=true";
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        // Uses the machine-local service rather than repository.machineService, and passes 5
        // instead of 3 as RetryWithDelay's first argument.
        return service.getProducts(url, authorization)
                .retryWhen(new RetryWithDelay(5, 1, TimeUnit.SECONDS))
                .flatMap(new MachineResultMapper(this, 2));
    }

    @Override
    public final Single connect() {
        return repository.fetchPromotionsForMachine(entity.getLocation_id(), entity.getId())
                .retryWhen(new RetryWithDelay(3, 1, TimeUnit.SECONDS));
    }
}
