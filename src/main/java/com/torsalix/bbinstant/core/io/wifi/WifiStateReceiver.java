/*
 * Watches Wi-Fi broadcasts during a legacy connect and resolves its Single. A supplicant error in
 * a connection-change broadcast fails it. Any other broadcast checks whether the device is
 * associated with the saved network id, or with the wanted SSID and BSSID, and if so emits true.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import io.reactivex.SingleEmitter;

public final class WifiStateReceiver extends BroadcastReceiver {

    public final LegacyWifiConnector connector;
    public final SingleEmitter emitter;
    public final String ssid;
    public final String bssid;

    public WifiStateReceiver(LegacyWifiConnector connector, SingleEmitter emitter, String ssid, String bssid) {
        this.connector = connector;
        this.emitter = emitter;
        this.ssid = ssid;
        this.bssid = bssid;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        SingleEmitter emitter = this.emitter;
        if (intent != null && WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(intent.getAction())) {
            if (intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new RuntimeException("failed to connect wifi"));
                }
                return;
            }
        }

        final LegacyWifiConnector connector = this.connector;
        WifiInfo wifiInfo = connector.wifiManager.getConnectionInfo();
        // ASSOCIATED counts as well as COMPLETED, so success can be emitted before authentication
        // finishes.
        if (wifiInfo != null && (wifiInfo.getSupplicantState() == SupplicantState.ASSOCIATED ||
                wifiInfo.getSupplicantState() == SupplicantState.COMPLETED)) {
            // && binds tighter than ||, so this passes when the saved id matches the current
            // network or when configureNetwork confirms the SSID and BSSID.
            if (connector.savedNetworkId != -1 && wifiInfo.getNetworkId() == connector.savedNetworkId
                    || connector.configureNetwork(ssid, bssid)) {
                // Once success is emitted the emitter is disposed, so later broadcasts skip this
                // block and the callback is registered only once per attempt.
                if (!emitter.isDisposed()) {
                    connector.registerWifiCallback();
                    WifiConnector.sleep(2000);
                    emitter.onSuccess(true);
                }
            }
        }
    }
}
