/*
 * Stand-in for the Simpl ("lansaro") fingerprint SDK (proprietary, not served): only the members the app
 * calls. See SimplFingerprint.
 */
package com.lansaro.android.fingerprint;

/**
 * Receives the device fingerprint that SimplFingerprint.generateFingerprint produces.
 */
public interface SimplFingerprintListener {

    void fingerprintData(String fingerprint);
}
