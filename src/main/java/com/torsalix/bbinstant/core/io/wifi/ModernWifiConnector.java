/*
 * Connects on Android 10 and later by asking ConnectivityManager for a specific Wi-Fi network
 * instead of saving a configuration. connect builds a WifiNetworkSpecifier request and hands the
 * emitter to a WifiNetworkCallback, which stores the network and binds the process to it; the
 * Single fails after 30 seconds. disconnect unregisters that callback and undoes the binding.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiNetworkSpecifier;
import android.text.TextUtils;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public final class ModernWifiConnector extends WifiConnector {

    /**
     * Set by connect and cleared by disconnect; null means no request is outstanding.
     */
    public WifiNetworkCallback callback;

    public ModernWifiConnector(App app) {
        super(app);
    }

    @Override
    public final Single connect(final String ssid, final String bssid,
                                final String password, final String security) {
        return Single.create(emitter -> {
                    // Asks the system for the machine's access point; WifiNetworkCallback binds
                    // the process to it once it is available.
                    WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
                    // An empty bssid leaves the specifier matching by SSID alone, and an empty
                    // password leaves it requesting an open network.
                    if (!TextUtils.isEmpty(bssid)) {
                        specifier.setBssid(MacAddress.fromString(bssid));
                    }
                    if (!TextUtils.isEmpty(password)) {
                        specifier.setWpa2Passphrase(password);
                    }
                    // The internet capability is removed so that an access point with no internet
                    // connection can satisfy the request.
                    NetworkRequest request = new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .setNetworkSpecifier(specifier.build())
                            .build();
                    // Each connect replaces the stored callback, so disconnect releases only the
                    // latest request.
                    callback = new WifiNetworkCallback(this, emitter);
                    connectivityManager.requestNetwork(request, callback);
                })
                .timeout(30, TimeUnit.SECONDS);
    }

    @Override
    public final boolean stop() {
        disconnect();
        return true;
    }

    @Override
    public final boolean tryConnect(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        // WifiInfo reports the SSID in double quotes, so ssid is wrapped in quotes before the
        // comparison.
        return info != null && ("\"" + ssid + "\"").equals(info.getSSID());
    }

    @Override
    public final boolean configureNetwork(String ssid, String bssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        // Also requires the current BSSID to match bssid, ignoring case.
        return info != null && ("\"" + ssid + "\"").equals(info.getSSID()) &&
                bssid.equalsIgnoreCase(info.getBSSID());
    }

    @Override
    public final void disconnect() {
        ConnectivityManager connectionManager = this.connectivityManager;
        // Without a callback nothing was requested, so the network binding is left as it is.
        if (callback == null) {
            return;
        }
        try {
            try {
                connectionManager.unregisterNetworkCallback(this.callback);
            } catch (Exception e) {
                PlowUtils.Debug.log("Release wifi connection Exception: " + e.getMessage());
            }
            // Reports the released network as not working before the process is unbound from it.
            if (network != null) {
                connectionManager.reportNetworkConnectivity(this.network, false);
            }
            connectionManager.bindProcessToNetwork(null);
            ConnectivityManager.setProcessDefaultNetwork(null);
            this.network = null;
            this.callback = null;
        } catch (Exception e) { /* no op */ }
    }
}
