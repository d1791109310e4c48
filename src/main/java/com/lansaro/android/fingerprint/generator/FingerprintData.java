/*
 * Mutable holder for six string fields; all start as null and nothing here checks their content.
 */
package com.lansaro.android.fingerprint.generator;

public final class FingerprintData {
    public String deviceInfo;
    public String diskSpace;
    public String displayResolution;
    public String ipAddress;
    public String systemFontSize;
    public String uptime;
}
