/*
 * Base for machine types. It holds the MachineEntity, a MachineRepository created per instance,
 * and a transactor that subclasses assign. Subclasses supply scan, pair and connect. openSocket
 * and sendTray default to Singles built from handler tasks, which Single.create runs only on
 * subscription; subclasses such as WifiMachine override them.
 */
package com.torsalix.bbinstant.core.machine.impl;

import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler;
import com.torsalix.bbinstant.core.io.wifi.MultiTaskHandler2;
import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder;
import com.torsalix.bbinstant.core.machine.MachineRepository;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import io.reactivex.Single;

public abstract class MachineBase {
    public final MachineEntity entity;
    public final MachineRepository repository = new MachineRepository();
    public Transactor transactor;

    public MachineBase(MachineEntity entity) {
        this.entity = entity;
    }

    // True when connected to the machine's own Wi-Fi or to the configured free Wi-Fi
    public static boolean isWifiReachable(MachineEntity machineEntity) {
        // A null entity gives false without touching the connector. Because || short-circuits, the
        // free Wi-Fi is tried only when configureNetwork returns false.
        return machineEntity != null
                && (WifiConnectorHolder.getConnector().configureNetwork(machineEntity.getWifiName(), machineEntity.getWifissid())
                || WifiConnectorHolder.getConnector().tryConnect(PreferenceStore.getInstance().getAppSettings().getFreeWifiName()));
    }

    public abstract Single scan();

    public abstract Single pair();

    public abstract Single connect();

    public Single openSocket() {
        return Single.create(new MultiTaskHandler2(this, 2));
    }

    public Single sendTray(Tray tray) {
        // The tray goes to a MultiTaskHandler with code 1; WifiMachine swaps in code 2.
        return Single.create(new MultiTaskHandler(1, this, tray));
    }


}
