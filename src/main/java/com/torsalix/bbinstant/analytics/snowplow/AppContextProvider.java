/*
 * Builds the shared tracker context (app, user, location, machine, mode, network and device id)
 * that analytics events carry. Callers set the public location and machine fields on the lazily
 * created singleton, then prepare() reads them along with preference storage and the active
 * network to fill a fresh AppContext. A null location falls back to the most recent cached one,
 * and a null machine leaves the machine id empty, the mode online and the network type user
 * internet.
 */
package com.torsalix.bbinstant.analytics.snowplow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.io.wifi.WifiConnectorHolder;
import com.torsalix.bbinstant.core.machine.impl.MachineBase;
import com.torsalix.bbinstant.core.machine.impl.transactor.Transactor;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.labs.plower.AppContext;
import com.torsalix.bbinstant.labs.plower.ContextHelper;
import com.torsalix.bbinstant.labs.plower.NetworkType;
import com.torsalix.bbinstant.labs.plower.enums.DeviceType;

import java.util.List;

/*
* Use this class to set Tracker context based on use cases
* */
public final class AppContextProvider implements ContextHelper {
    
    /**
     * Replaced with a new object on every prepare() call; the same object is also returned to the
     * caller.
     */
    public AppContext appContext;
    /**
     * Set by callers before prepare(); when null, the first recent location from the location
     * store is used instead.
     */
    public Location location;
    /**
     * Set by callers before prepare(); its entity supplies the machine id and Wi-Fi names, and its
     * transactor mode drives both the app mode and the network type.
     */
    public MachineBase machine;
    public static AppContextProvider instance;

    /**
     * Created on the first call and then reused, so location and machine values set on it stay in
     * place across later prepare() calls until replaced.
     */
    public static AppContextProvider getInstance() {
        if (instance == null) {
            instance = new AppContextProvider();
        }
        return instance;
    }

    @Override
    public final AppContext prepare() {

        appContext = new AppContext();
        appContext.setAppVersion(StringUtils.getAppVersion(App.instance));
        appContext.setDeviceType(DeviceType.ANDROID);
        // With no stored user, both the mobile number and the user id become empty strings.
        appContext.setMobileNumber(PreferenceStore.getInstance().getUser() != null
                ? PreferenceStore.getInstance().getUser().getUser().getPhoneNo() : "");
        appContext.setUserId(PreferenceStore.getInstance().getUser() != null
                ? PreferenceStore.getInstance().getUser().getUser().getClientId() : "");

        String locationId;
        if (location != null) {
            locationId = location.getId();
        } else {
            // Fallback path: an empty or null recent list yields an empty location id.
            List<Location> cachedLocations = PreferenceStore.getLocationStore().getRecentLocations();
            locationId = cachedLocations != null && cachedLocations.size() > 0
                    ? cachedLocations.get(0).getId() : "";
        }
        appContext.setLocationId(locationId);
        // Epoch milliseconds from System.currentTimeMillis() turned into a decimal string by
        // concatenation.
        appContext.setTimeStamp(""+System.currentTimeMillis());

        appContext.setMachineId(machine == null ? "" : machine.entity.getId());

        // Stays "online" with no machine or with mode 0; becomes "offline" in the offline socket
        // mode (2) or in mode 3.
        String appMode = "online";
        if (machine != null && machine.transactor.mode != 0) {
            if (Transactor.isOffline(this.machine.transactor.mode)) {
                appMode = "offline";
            } else {
                if (this.machine.transactor.mode == 0) {
                    throw null;
                }
                if (this.machine.transactor.mode == 3) {
                    appMode = "offline";
                }
            }
        }
        appContext.setAppMode(appMode);


        NetworkInfo networkInfo = ((ConnectivityManager)
                App.instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // Stays user internet unless the active network is Wi-Fi (type 1) and connected to the
        // current machine's network; then it is local internet in the offline socket mode,
        // otherwise machine internet.
        NetworkType networkType = NetworkType.USER_INTERNET;

        // Any non-Wi-Fi network, or no active network, keeps USER_INTERNET.
        if (networkInfo != null && networkInfo.getType() != 0 && networkInfo.getType() == 1) {
            // The result of configureNetwork with the machine's Wi-Fi name and SSID alone decides
            // whether the machine-specific network types apply.
            if (machine != null && WifiConnectorHolder
                    .getConnector()
                    .configureNetwork(machine.entity.getWifiName(), machine.entity.getWifissid())) {
                if (Transactor.isOffline(machine.transactor.mode)) {
                    networkType = NetworkType.LOCAL_INTERNET;
                } else {
                    networkType = NetworkType.MACHINE_INTERNET;
                }
            }
        }
        appContext.setNetworkType(networkType);

        String uuid = App.instance.appId;
        // A null app id is sent as an empty string.
        appContext.setUUID(uuid != null ? uuid : "");
        return appContext;
    }
}
