/*
 * A lazily created singleton that records which recent locations had a machine visible in wifi
 * scans. getInstance fills locationFound with every recent location mapped to false. onScanResults
 * sets a location to true when one of its machines' wifissid matches a result's BSSID, ignoring
 * case, and sends analytics events. WifiUiAction opcode 0 adds 2 to scanStatus and sets ready.
 * Entries set to true are never reset, so a location stays found across later scans.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.net.wifi.ScanResult;

import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

public final class WifiScanState {
    public static WifiScanState instance;

    public HashMap locationFound;
    public CompositeDisposable disposables;
    public Location lastLocation;
    public boolean ready;
    public int scanStatus;

    public static WifiScanState getInstance() {
        if (instance == null) {
            WifiScanState scan = new WifiScanState();
            // The starting status is 4; each completed WifiUiAction opcode 0 raises it by 2.
            scan.scanStatus = 4;
            scan.disposables = new CompositeDisposable();

            List<Location> locations = PreferenceStore.getLocationStore().getRecentLocations();
            scan.locationFound = new HashMap();

            // With no recent locations the map stays empty, and no scan result can ever match.
            if (locations != null && !locations.isEmpty()) {
                for (Location location: locations) {
                    scan.locationFound.put(location, false);
                }
            }

            scan.ready = true;

            instance = scan;
        }

        return instance;
    }

    public final void onScanResults(List<ScanResult> results) {
        // A null list sends nothing, not even the scan-started event.
        if (results != null) {
            PlowUtils.ConnectionHelper.trackWifiScan(1,
                    "", PreferenceStore.getLocationStore().getCurrentMachineSSID());

            // For each result, the first location in HashMap iteration order, which is
            // unspecified, with a machine on that BSSID wins. A match marks it true.
            for (ScanResult result : results) {
                // find the first known location with a machine on this BSSID

                Location loc = null;
                MachineEntity matchedMachine = null;

                for (Object key : this.locationFound.keySet()) {
                    Location location = (Location) key;
                    if (location != null && location.getMachines() != null && !location.getMachines().isEmpty()) {
                        for (MachineEntity machine : location.getMachines()) {
                            if (machine.getWifissid() != null
                                    && machine.getWifissid().equalsIgnoreCase(result.BSSID)) {
                                loc = location;
                                matchedMachine = machine;
                                break;
                            }
                        }
                    }

                    // The inner break only leaves the machine loop; this one also stops the search
                    // over locations.
                    if (loc != null) {
                        break;
                    }
                }

                if (loc != null) {
                    this.locationFound.put(loc, true);
                    // Reports the getWifissid value of the machine that matched.
                    PlowUtils.ConnectionHelper.trackWifiScan(2, loc.getName(),
                            matchedMachine.getWifissid());
                }
            }

            // The recent list is read again here, and index 0 is taken as the most recent. Event 3
            // fires only if that location is in the map as false. If it is absent, get returns
            // null, Boolean.FALSE.equals(null) is false, and nothing is sent.
            List<Location> recent = PreferenceStore.getLocationStore().getRecentLocations();
            if (recent != null && !recent.isEmpty() && Boolean.FALSE.equals(this.locationFound.get(recent.get(0)))) {
                // the most recent location was not seen in this scan
                PlowUtils.ConnectionHelper.trackWifiScan(3, recent.get(0).getName(),
                        PreferenceStore.getLocationStore().getCurrentMachineSSID());
            }
        }
    }
}
