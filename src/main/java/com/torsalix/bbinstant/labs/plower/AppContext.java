/*
 * Collects the app-level fields that Plower attaches to each tracked event, as an ordered map
 * keyed by the Key constants. The constructor seeds every key with an empty string, each setter
 * overwrites one entry, and getContext hands out the backing map itself.
 */
package com.torsalix.bbinstant.labs.plower;

import androidx.annotation.Keep;

import com.torsalix.bbinstant.labs.plower.enums.DeviceType;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@Keep
public class AppContext {

    /**
     * A LinkedHashMap keeps the order set by the constructor, because put on a key that already
     * exists keeps that key's position, so the setters never reorder the output.
     */
    private Map<String, Object> map = new LinkedHashMap<>();

    // Only Android is reported as device type
    public void setDeviceType(DeviceType deviceType) {
        map.put(Key.DEVICE_TYPE, "android");
    }

    /**
     * Because every key is seeded with an empty string, a field that is never set still appears in
     * the map with an empty value instead of being absent.
     */
    public AppContext() {
        map.put(Key.LOCATION_ID, "");
        map.put(Key.TIMESTAMP, "");
        map.put(Key.APP_VERSION, "");
        map.put(Key.DEVICE_TYPE, "");
        map.put(Key.MOBILE_NUM, "");
        map.put(Key.USER_ID, "");
        map.put(Key.MACHINE_ID, "");
        map.put(Key.APP_MODE, "");
        map.put(Key.NETWORK_TYPE, "");
        map.put(Key.UUID, "");
    }


    /**
     * Holds only the key string constants; the values are the names the fields carry in the
     * tracked context.
     */
    @Keep
    public class Key {
        public static final String LOCATION_ID = "location_id";
        public static final String TIMESTAMP = "timestamp";
        public static final String APP_VERSION = "app_version_code";
        public static final String DEVICE_TYPE = "device_type";
        public static final String MOBILE_NUM = "mobile_number";
        public static final String USER_ID = "user_id";
        public static final String MACHINE_ID = "machine_id";
        public static final String APP_MODE = "app_mode";
        public static final String NETWORK_TYPE = "networktype";
        public static final String UUID = "uuid";
    }

    /**
     * Returns the live map, not a copy, so changes made through it and later setter calls both
     * show up in the same map.
     */
    public Map<String, Object> getContext() {
        return map;
    }

    public void setAppMode(String appMode) {
        map.put(Key.APP_MODE, appMode);
    }

    public void setAppVersion(String appVersion) {
        map.put(Key.APP_VERSION, appVersion);
    }

    public void setLocationId(String locationId) {
        map.put(Key.LOCATION_ID, locationId);
    }

    public void setMachineId(String machineId) {
        map.put(Key.MACHINE_ID, machineId);
    }

    public void setMobileNumber(String mobileNumber) {
        map.put(Key.MOBILE_NUM, mobileNumber);
    }

    public void setNetworkType(NetworkType networkType) {
        // The enum constant name is lowercased with Locale.ROOT so the result does not depend on
        // the device locale, e.g. LOCAL_INTERNET becomes local_internet; a null argument throws
        // NullPointerException.
        map.put(Key.NETWORK_TYPE, networkType.toString().toLowerCase(Locale.ROOT));
    }

    public void setTimeStamp(String timestamp) {
        map.put(Key.TIMESTAMP, timestamp);
    }

    public void setUUID(String uuid) {
        map.put(Key.UUID, uuid);
    }

    public void setUserId(String userId) {
        map.put(Key.USER_ID, userId);
    }
}
