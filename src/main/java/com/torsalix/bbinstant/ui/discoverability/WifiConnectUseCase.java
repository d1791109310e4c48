/*
 * Starts a Wi-Fi connection to a machine's network using the name, SSID, password and security
 * type stored on its MachineEntity.
 */
package com.torsalix.bbinstant.ui.discoverability;

import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder;
import com.torsalix.bbinstant.core.io.wifi.WifiResultConsumer;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.impl.DispatchingConsumer;
import com.torsalix.bbinstant.core.rx.RxBus;

import io.reactivex.Single;

public final class WifiConnectUseCase {

    public static WifiConnectUseCase instance;

    public RxBus rxBus;

    /**
     * The returned Single carries hook consumers that fire on subscribe, success and error. None
     * of them run until a caller subscribes.
     */
    public final Single connectWifi(MachineEntity entity) {
        return WifiConnectorHolder.getConnector()
                .connect(entity.getWifiName(), entity.getWifissid(), entity.getWifiPassword(), entity.getWifiSecurityType())
                .doOnSubscribe(new DispatchingConsumer(this, 3))
                .doOnSuccess(new WifiResultConsumer(10))
                .doOnError(new WifiResultConsumer(11));
    }

}
