/*
 * Device kinds; AppContext.setDeviceType stores android whatever it receives.
 */
package com.torsalix.bbinstant.labs.plower.enums;

public enum DeviceType {
    ANDROID
}
