/*
 * Runs the legacy connection attempt when the Single from LegacyWifiConnector.connect is
 * subscribed. If the device is already on the wanted SSID and BSSID it succeeds at once. Otherwise
 * it registers a WifiStateReceiver, turns Wi-Fi on if needed, then enables a matching saved
 * configuration or adds a new one, and leaves success to the receiver. The network id it uses is
 * stored in savedNetworkId so that disconnect can remove it.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.torsalix.bbinstant.App;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public final class WifiConnectSubscriber implements SingleOnSubscribe {
    public final LegacyWifiConnector connector;
    public final String security;
    public final String password;
    public final String bssid;
    public final String ssid;

    public WifiConnectSubscriber(LegacyWifiConnector connector, String ssid, String bssid,
                                 String password, String security) {
        this.connector = connector;
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.security = security;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        LegacyWifiConnector connector = this.connector;
        String ssid = this.ssid, bssid = this.bssid;
        boolean enableSuccess = false;
        // Already linked: register the network callback, wait 2 seconds and emit true, without
        // adding a receiver.
        if (connector.configureNetwork(ssid, bssid)) {
            connector.registerWifiCallback();
            WifiConnector.sleep(2000);
            emitter.onSuccess(true);
            return;
        }
        // The receiver is registered before the network is enabled, so state broadcasts sent
        // during the switch can reach it.
        WifiStateReceiver receiver = new WifiStateReceiver(connector, emitter, ssid, bssid);
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        App app = App.instance;
        app.getApplicationContext().registerReceiver(receiver, filter);
        if (!connector.wifiManager.isWifiEnabled()) {
            // Enable Wifi
            connector.wifiManager.setWifiEnabled(true);
        }
        // Gives Wi-Fi time to come up after setWifiEnabled; if it is still off, enableSuccess
        // stays false and the emitter gets an error.
        WifiConnector.sleep(1500);

        // Only configure the network when Wifi is enabled
        if (connector.wifiManager.isWifiEnabled()) {
            final WifiConfiguration existingConfig = getExistingNetworkConfiguration(
                    bssid, ssid, connector.wifiManager);
            if (existingConfig != null) {
                // disconnect current connection
                connector.wifiManager.disconnect();
                // Recorded before enableNetwork, so the receiver can match the id when the
                // association broadcast arrives.
                connector.savedNetworkId = existingConfig.networkId;
                enableSuccess = connector.wifiManager.enableNetwork(
                        connector.savedNetworkId, true) && connector.wifiManager.reconnect();
            } else {
                WifiConfiguration newWifiConfig = new WifiConfiguration();
                // Configured SSIDs and keys are stored inside double quotes.
                newWifiConfig.SSID = "\"" + ssid + "\"";
                String security = this.security;
                // OPEN is matched ignoring case, WEP exactly, and WPA/WPA2 PSK ignoring case after
                // trimming; any other value is treated as a pre-shared key. A null security makes
                // subscribe throw, and Single.create delivers that as an error.
                if (security.equalsIgnoreCase("OPEN")) {
                    newWifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                } else if (security.equals("WEP")) {
                    newWifiConfig.wepKeys[0] = "\"" + password + "\"";
                    newWifiConfig.wepTxKeyIndex = 0;
                    newWifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    newWifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                } else if ("WPA/WPA2 PSK".equalsIgnoreCase(security.trim())) {
                    newWifiConfig.preSharedKey = "\"" + password + "\"";
                    newWifiConfig.status = WifiConfiguration.Status.ENABLED;
                    newWifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    newWifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    newWifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    newWifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                    newWifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                    newWifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                } else
                    newWifiConfig.preSharedKey = "\"" + password + "\"";
                newWifiConfig.BSSID = bssid;

                // addNetwork returns -1 on failure, which leaves enableSuccess false.
                int networkId = connector.wifiManager.addNetwork(newWifiConfig);
                if (networkId != -1) {
                    connector.wifiManager.disconnect();
                    connector.savedNetworkId = networkId;
                    enableSuccess =
                            connector.wifiManager.enableNetwork(networkId, true) && connector.wifiManager.reconnect();
                }
            }
        }

        // A true enableSuccess only means the switch was started; the success value itself is
        // emitted later by the receiver.
        if (!enableSuccess && !emitter.isDisposed()) {
            emitter.onError(new Exception());
        }
        // When the Single is disposed or terminates, kind 0 unregisters the receiver from the
        // application context.
        emitter.setCancellable(new CancelAction(receiver, 0));
    }

    /**
     * Returns the first saved configuration whose unquoted SSID equals ssid and whose BSSID
     * matches ignoring case; it returns null when none matches or when the lookup throws, for
     * example on a saved entry with no SSID.
     */
    @SuppressWarnings("MissingPermission")
    private WifiConfiguration getExistingNetworkConfiguration(
            String bssid, String ssid, WifiManager wifiManager) {
        try {
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration item : configuredNetworks) {
                    if (ssid.equals(item.SSID.replaceAll("\"", "")) &&
                            bssid.equalsIgnoreCase(item.BSSID)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            // no op.
        }
        return null;
    }
}
