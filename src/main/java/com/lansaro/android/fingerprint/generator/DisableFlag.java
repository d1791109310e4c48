/*
 * Defines a fixed set of eight flags, each carrying a constant string key; the enum has no
 * behaviour beyond exposing that key.
 */
package com.lansaro.android.fingerprint.generator;

public enum DisableFlag {
    DISABLE_IP_ADDRESS("SIMPL-ip_add"),
    DISABLE_DEVICE_INFO("SIMPL-device-info"),
    DISABLE_DEVICE_UPTIME("SIMPL-device_uptime"),
    DISABLE_DISPLAY_RESOLUTION("SIMPL-display_resolution"),
    DISABLE_SYSTEM_FONT_SIZE("SIMPL-system_font_size"),
    DISABLE_DISK_SPACE("SIMPL-disk_space"),
    DISABLE_AVAILABLE_MEMORY("SIMPL-available_memory"),
    DISABLE_CARRIER_OPERATOR("SIMPL-carrier_operator");
    
    /**
     * Text form of the flag, set once per constant by the constructor and publicly readable.
     */
    public final String key;

    DisableFlag(String key) {
        this.key = key;
    }
}
