/*
 * Lazily creates and caches one connector for the app, ModernWifiConnector from Android 10 (API Q)
 * onward and LegacyWifiConnector before, so every caller gets the same instance and shares its
 * saved state.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.os.Build;

import com.torsalix.bbinstant.App;

public final class WifiConnectorHolder {

    public static final WifiConnectorHolder INSTANCE = new WifiConnectorHolder();
    public WifiConnector connector;

    public static WifiConnector getConnector() {
        if (INSTANCE.connector == null) {
            App app = App.instance;
            INSTANCE.connector = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? new ModernWifiConnector(app) : new LegacyWifiConnector(app);
        }
        return INSTANCE.connector;
    }
}
