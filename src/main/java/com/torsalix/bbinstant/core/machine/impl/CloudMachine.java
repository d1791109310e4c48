/*
 * Drives a vending machine reached through the cloud. scan hands off to MultiTaskHandler2. pair
 * fetches the machine's trays with details from the machine service and maps them with
 * MachineResultMapper. connect fetches promotions for the machine's location, and sendTray logs
 * and fires a payment preflight before delegating to the base class. All requests carry the stored
 * access token as a Bearer header, and the constructor installs a SocketTransactor that subclasses
 * may replace after calling it.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.transactor.SocketTransactor;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RetryWithDelay;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.CategorizedEvent;
import com.torsalix.bbinstant.labs.plower.events.GenericEvent;
import com.torsalix.bbinstant.labs.plower.events.Outcome;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class CloudMachine extends MachineBase {

    public CloudMachine(MachineEntity entity) {
        super(entity);
        transactor = new SocketTransactor(this);
    }

    @Override
    public Single scan() {
        return Single.create(new MultiTaskHandler2(this, 6));
    }

    @Override
    public Single pair() {
        String url = "kwik24/v2/machine/" + entity.getId() + "/trays?details=true";
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        // Failed requests go through RetryWithDelay with 3 and one second before flatMap runs, so
        // MachineResultMapper only receives a successful response; once retrying gives up, the
        // error passes through unmapped.
        return repository.machineService.getProducts(url, authorization)
                .retryWhen(new RetryWithDelay(3, 1, TimeUnit.SECONDS))
                .flatMap(new MachineResultMapper(this, 1));
    }

    @Override
    public Single connect() {
        return repository.fetchPromotionsForMachine(entity.getLocation_id(), entity.getId())
                .retryWhen(new RetryWithDelay(3, 1, TimeUnit.SECONDS));
    }

    @Override
    public final Single sendTray(Tray tray) {
        Plower plower = Plower.getInstance();
        // The analytics event is tracked before the request and records the preflight path in
        // lower case without the app version, whereas the real request URL below appends
        // StringUtils.getAppVersion.
        CategorizedEvent event = new GenericEvent(0);
        event.eventName = "api_preflight";
        event.data.put("api_url", "kwik24/v2/payment/preflight?uatype=Android&uaversion=".toLowerCase());
        event.data.put("status", Outcome.ATTEMPT);
        event.fillPayload();
        plower.track(event);
        String url = "kwik24/v2/payment/preflight?uatype=Android&uaversion=" + StringUtils.getAppVersion(App.instance);
        String authorization = "Bearer " + PreferenceStore.getInstance().getAccessToken();
        // Preflight call runs on its own; the tray is sent without waiting for it
        repository.machineService.preFlight(url, authorization)
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(new WifiResultConsumer(3), new WifiResultConsumer(4));
        return super.sendTray(tray);
    }
}
