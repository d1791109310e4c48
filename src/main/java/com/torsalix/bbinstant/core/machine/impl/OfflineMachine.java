/*
 * A machine reached directly at its offline IP address. It calls that address over HTTPS through a
 * Retrofit MachineService and uses an OfflineSocketTransactor for transactions. pair loads tray
 * details with the stored access token and maps them through MachineResultMapper mode 0. scan
 * delegates to MultiTaskHandler2 mode 5, and connect yields a new Promotions object.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.cloud.CloudClient;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.machine.MachineService;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.core.machine.impl.transactor.OfflineSocketTransactor;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class OfflineMachine extends MachineBase {
    public final MachineService service;

    public OfflineMachine(MachineEntity machine) {
        super(machine);
        this.transactor = new OfflineSocketTransactor(this);
        this.service = CloudClient.getInstance()
                .createHttpsRetrofit(machine.getOfflineIpAddress())
                .create(MachineService.class);
    }

    @Override
    public Single scan() {
        return Single.create(new MultiTaskHandler2(this, 5));
    }

    @Override
    public Single pair() {
        // Example: a machine id of 42 gives kwik24/v2/machine/42/trays?details=true, resolved
        // against the machine's own address.
        StringBuilder builder = new StringBuilder();
        builder.append("kwik24/v2/machine/");
        builder.append(entity.getId());
        builder.append("/trays?details=true");
        String path = builder.toString();
        // The token is read each time pair is called, not when the machine is constructed.
        String append = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        // Failed requests are resubscribed after a one-second delay through RetryWithDelay, and
        // only a successful result reaches the tray mapping.
        return service.getProducts(path, append)
                .retryWhen(new RetryWithDelay(5, 1, TimeUnit.SECONDS))
                .flatMap(new MachineResultMapper(this, 0));
    }

    @Override
    public Single connect() {
        // Promotions are not served by the machine itself, so none are applied to its trays.
        return Single.just(new Promotions());
    }

}
