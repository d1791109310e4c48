/*
 * Completes a ModernWifiConnector request. When the requested network appears, it is stored on the
 * connector and the process is bound to it; when no such network can be found, the callback is
 * unregistered and the Single fails.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.net.ConnectivityManager;
import android.net.Network;

import io.reactivex.SingleEmitter;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ModernWifiConnector connector;
    public final SingleEmitter emitter;

    public WifiNetworkCallback(ModernWifiConnector connector, SingleEmitter emitter) {
        this.connector = connector;
        this.emitter = emitter;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        connector.network = network;
        // Both the older and the current binding calls are made, so every socket the process opens
        // uses the access point network.
        ConnectivityManager.setProcessDefaultNetwork(network);
        connector.connectivityManager.bindProcessToNetwork(network);
        connector.connectivityManager.reportNetworkConnectivity(network, true);
        SingleEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            // Waits one second after binding before reporting success.
            WifiConnector.sleep(1000);
            emitter.onSuccess(true);
        }
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        connector.connectivityManager.unregisterNetworkCallback(this);
        SingleEmitter emitter = this.emitter;
        if (!emitter.isDisposed()) {
            emitter.onError(new RuntimeException("Could not connect Wifi"));
        }
    }
}
