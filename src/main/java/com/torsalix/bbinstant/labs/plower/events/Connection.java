/*
 * Builds analytics event objects for connection steps: Wi-Fi scan, Wi-Fi join, QR scan, proximity,
 * socket and BLE. Each nested subclass constructor sets mEventName, puts its own fields into map,
 * then calls attachData. attachData appends event_name and event_group and adds the map to the
 * inherited payload under "data". Because the constructor is private, only classes nested in this
 * one can extend it.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Locale;

public class Connection extends BasicEvent {

    protected String mEventName;
    /**
     * LinkedHashMap keeps insertion order, so subclass fields come before event_name and
     * event_group.
     */
    protected Map<String, Object> map;

    private Connection() {
        map = new LinkedHashMap<>();
    }

    /**
     * Must run after mEventName and the subclass fields are set, because it copies the name and
     * hands the map to payload; each constructor calls it last. The group is the lowercased enum
     * string using Locale.ROOT, so the result does not vary with the device locale.
     */
    public void attachData() {
        map.put(Key.EVENT_NAME, mEventName);
        map.put(Key.EVENT_GROUP, EventGroup.CONNECTION.toString().toLowerCase(Locale.ROOT));
        payload.add(Key.DATA, map);
    }

    /**
     * Field names used inside the event map; OnBoarding reuses EVENT_NAME, EVENT_GROUP and DATA
     * from here.
     */
    public static final class Key {
        public static final String EVENT_NAME = "event_name";
        public static final String EVENT_GROUP = "event_group";
        public static final String STATUS = "status";
        public static final String DATA = "data";
        public static final String MAC_ADDRESS = "mac_address";
        public static final String SCANNED_MACHINE_ID = "scanned_machine_id";
        public static final String EXCEPTION_CAUSE = "exception_cause";
        public static final String REFERRER_IN_PAGE_CONTEXT = "referrer_inpage_context";
        public static final String REFERRER_SCREEN_TYPE = "referrer_screen_type";
        public static final String CONNECTION_URL = "connectionUrl";
        public static final String LOCATION_NAME = "location_name";
    }

    public enum WifiScanStatus {
        START,
        MATCHED,
        NOT_MATCHED,
        TIMEOUT
    }

    public static class WifiScanConnection extends Connection {
        public WifiScanConnection(String locationName, String macAddress, WifiScanStatus wifiScanStatus) {
            mEventName = "wifi_scan";
            // The MAC address goes into the map under the "data" key, with "NA" when it is null.
            // This key lives inside the map and is separate from the "data" entry that attachData
            // adds to payload.
            map.put(Key.DATA, (macAddress == null) ? "NA" : macAddress);
            // Status values are lowercased names, for example NOT_MATCHED becomes "not_matched".
            map.put(Key.STATUS, wifiScanStatus.toString().toLowerCase(Locale.ROOT));
            map.put(Key.LOCATION_NAME, locationName);
            attachData();
        }
    }

    public static class WifiConnection extends Connection {
        public WifiConnection(ConnectionStatus connectionStatus, String exceptionCause) {
            mEventName = "wifi_connection";
            map.put(Key.STATUS, connectionStatus.toString().toLowerCase(Locale.ROOT));
            // A null exceptionCause is kept as a null value, since LinkedHashMap accepts null
            // values.
            map.put(Key.EXCEPTION_CAUSE, exceptionCause);
            attachData();
        }
    }

    public enum ConnectionStatus {
        ATTEMPT,
        SUCCESS,
        FAIL,
    }

    public static class QrScanConnection extends Connection {
        public QrScanConnection(ConnectionStatus connectionStatus, String scannedMachineId) {
            mEventName = "qr_scan";
            map.put(Key.STATUS, connectionStatus.toString().toLowerCase(Locale.ROOT));
            map.put(Key.SCANNED_MACHINE_ID, scannedMachineId);
            attachData();
        }
    }

    public static class ProximityConnection extends Connection {
        public ProximityConnection(ConnectionStatus connectionStatus) {
            mEventName = "proximity";
            map.put(Key.STATUS, connectionStatus.toString().toLowerCase(Locale.ROOT));
            attachData();
        }
    }

    public static class SocketConnection extends Connection {
        public SocketConnection(ConnectionStatus connectionStatus, String connectionUrl) {
            mEventName = "socket_connection";
            map.put(Key.STATUS, connectionStatus.toString().toLowerCase(Locale.ROOT));
            map.put(Key.CONNECTION_URL, connectionUrl);
            attachData();
        }
    }

    public static class BleConnection extends Connection {
        /**
         * Kept separate from ConnectionStatus because BLE steps also report scanning, device found
         * and timeout.
         */
        public enum BleConnectionStatus {
            ATTEMPT,
            SCAN,
            FOUND,
            FAIL,
            SUCCESS,
            TIMEOUT
        }

        public BleConnection(BleConnectionStatus bleConnectionStatus, String macAddress) {
            mEventName = "ble_connection";
            map.put(Key.STATUS, bleConnectionStatus.toString().toLowerCase(Locale.ROOT));
            map.put(Key.MAC_ADDRESS, macAddress);
            attachData();
        }
    }
}
