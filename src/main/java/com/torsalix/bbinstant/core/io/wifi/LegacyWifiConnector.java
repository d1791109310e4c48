/*
 * Connects to a Wi-Fi network through the WifiManager saved-configuration API used before Android
 * 10. connect wraps a WifiConnectSubscriber in a Single that fails after 20 seconds. The
 * subscriber records the added or reused network id in savedNetworkId, and once the device is
 * linked it or WifiStateReceiver calls registerWifiCallback. disconnect later removes that saved
 * configuration and clears the process default network.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.torsalix.bbinstant.App;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LegacyWifiConnector extends WifiConnector {

    public LegacyWifiConnector(App app){
        super(app);
        // -1 means no configuration was added or reused, so disconnect does nothing.
        savedNetworkId = -1;
    }

    /**
     * Set by WifiConnectSubscriber before enableNetwork and read by WifiStateReceiver to recognise
     * the target network.
     */
    public int savedNetworkId;

    @Override
    public final Single connect(final String ssid, final String bssid, final String password,
                                final String security) {
        return Single.create(new WifiConnectSubscriber(this, ssid, bssid, password, security))
                .timeout(20, TimeUnit.SECONDS);
    }

    @Override
    public final boolean stop() {
        // Drops the current association but keeps savedNetworkId and its configuration.
        return wifiManager.disconnect();
    }

    @Override
    public final boolean tryConnect(String ssid) {
        // Finds the saved configuration whose id matches the current connection and compares its
        // SSID, with quotes stripped, to ssid; for example "\"Cam01\"" becomes "Cam01". With no
        // match, or on an exception, the empty string is compared, so the result is true only if
        // ssid is empty.
        String connectedSsid = null;
        WifiManager wifiManager = this.wifiManager;
        WifiInfo info = wifiManager.getConnectionInfo();
        try {
            if (info != null) {
                List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
                if (wifiConfigurationList != null) {
                    for (WifiConfiguration network : wifiConfigurationList) {
                        if (network.networkId == info.getNetworkId()) {
                            connectedSsid = network.SSID;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) { /*no op*/ }
        return (connectedSsid == null ? "" : connectedSsid).replaceAll("\"", "").equals(ssid);
    }

    @Override
    public final synchronized boolean configureNetwork(final String ssid, String bssid) {
        try {
            // Returns false with no current connection or no ssid; a null bssid throws in
            // equalsIgnoreCase, is caught, and also gives false.
            if (wifiManager.getConnectionInfo() == null || ssid == null) {
                return false;
            }

            WifiManager wifiManager = this.wifiManager;
            int networkId = wifiManager.getConnectionInfo().getNetworkId();
            List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
            if (wifiConfigurationList != null) {
                for (WifiConfiguration network : wifiConfigurationList) {
                    // Matches only when the current network's saved entry has both SSID and BSSID
                    // set, its unquoted SSID equals ssid, and its BSSID matches ignoring case.
                    if (network.networkId == networkId
                            && !TextUtils.isEmpty(network.SSID) && !TextUtils.isEmpty(network.BSSID)
                            && ssid.equals(network.SSID.replaceAll("\"", ""))
                            && bssid.equalsIgnoreCase(network.BSSID)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) { /* no op */ }

        return false;
    }

    @Override
    public final void disconnect() {
        WifiManager wifiManager = this.wifiManager;
        try {
            // Nothing is undone unless connect added or reused a configuration; the id is reset
            // before saveConfiguration, so a repeated call returns early.
            if(savedNetworkId >= 0) {
                wifiManager.disableNetwork(savedNetworkId);
                wifiManager.removeNetwork(savedNetworkId);
                savedNetworkId = -1;
                wifiManager.saveConfiguration();
            } else {
                return;
            }
            try {
                // Unbinds the process from any network so later sockets use the default route
                // again.
                ConnectivityManager.setProcessDefaultNetwork(null);
            } catch (Exception ignored) { /* no op */ }
            network = null;
        } catch (Exception ignored) { /* no op */ }
    }

    /**
     * Registers a Wi-Fi-only network callback that stores each available network in the inherited
     * network field; errors during registration are ignored.
     */
    public final void registerWifiCallback(){
        try {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            connectivityManager.registerNetworkCallback(builder.build(),
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network available) {
                            // Keeps the Wi-Fi network, so disconnect can clear it.
                            LegacyWifiConnector.this.network = available;
                        }
                    });
        }catch (Exception ignored){ /*NO OP*/ }
    }
}
