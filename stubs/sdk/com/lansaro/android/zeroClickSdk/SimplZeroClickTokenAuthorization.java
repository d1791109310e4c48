/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the code
 * calls. The zero-click token that Simpl's verification page hands back, with the user's privacy consent.
 */
package com.lansaro.android.zeroClickSdk;

public final class SimplZeroClickTokenAuthorization {

    private final String zeroClickToken;
    private final boolean privacyConsent;

    public SimplZeroClickTokenAuthorization(String zeroClickToken, boolean privacyConsent) {
        this.zeroClickToken = zeroClickToken;
        this.privacyConsent = privacyConsent;
    }

    public String getZeroClickToken() {
        return zeroClickToken;
    }

    public boolean hasPrivacyConsent() {
        return privacyConsent;
    }
}
