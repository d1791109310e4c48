/*
 * Stand-in for the Simpl ("lansaro") fingerprint SDK (proprietary, not served): only the members the app
 * calls. It collects nothing from the device and answers an empty fingerprint, so the backend sees no
 * Simpl fingerprint and treats the user as not eligible for Simpl.
 */
package com.lansaro.android.fingerprint;

import android.content.Context;

public final class SimplFingerprint {

    private static SimplFingerprint instance;

    private final String phoneNumber;
    private final String email;

    private SimplFingerprint(String phoneNumber, String email) {
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    /**
     * Keeps the user's phone number and e-mail for the fingerprint requests that follow.
     */
    public static synchronized void init(Context context, String phoneNumber, String email) {
        instance = new SimplFingerprint(phoneNumber, email);
    }

    /**
     * The instance made by init; before init it holds no user.
     */
    public static synchronized SimplFingerprint getInstance() {
        if (instance == null) {
            instance = new SimplFingerprint(null, null);
        }
        return instance;
    }

    /**
     * Answers at once with an empty fingerprint (never null: the app's listeners treat null as "init
     * again").
     */
    public void generateFingerprint(SimplFingerprintListener listener) {
        listener.fingerprintData("");
    }
}
