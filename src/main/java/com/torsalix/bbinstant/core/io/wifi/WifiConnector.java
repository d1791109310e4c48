package com.torsalix.bbinstant.core.io.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiManager;

import com.torsalix.bbinstant.App;

import io.reactivex.Single;

/**
 * Base for Wi-Fi connectors. It holds the Wi-Fi and connectivity system services, obtained from
 * the application context.
 */
public abstract class WifiConnector
{
    public abstract boolean stop();

    public final WifiManager wifiManager;

    public final Context context;

    public final ConnectivityManager connectivityManager;

    public Network network;

    public WifiConnector(final App app)
    {
        // The application context keeps the connector from holding on to an Activity.
        this.context = app.getApplicationContext();
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public abstract void disconnect();

    public abstract Single connect(String ssid, String password, String machineId, String model);

    public abstract boolean tryConnect(String ssid);

    public abstract boolean configureNetwork(String ssid, String password);

    /**
     * An interrupt ends the sleep early and is not rethrown; the thread's interrupt status is set
     * again so callers can tell a full sleep from an interrupted one.
     */
    public static void sleep(long millis) {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        catch (Exception e)
        {
            // do nothing
        }
    }
}
