/*
 * Checks connectivity through the application-wide App.instance context, so callers need no
 * Context argument.
 */
package com.torsalix.bbinstant.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.torsalix.bbinstant.App;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network is up and reaches the internet.
     */
    public static boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // NET_CAPABILITY_INTERNET means the network claims internet access, not that it was
        // validated, so a captive portal still counts as available.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
