/*
 * Stand-in for the Simpl ("lansaro") zero-click SDK (proprietary, not served): only the members the app
 * calls. See Simpl.
 */
package com.lansaro.android.zeroClickSdk;

/**
 * The user whose approval Simpl is asked about.
 */
public final class SimplUser {

    private final String email;
    private final String phoneNumber;

    public SimplUser(String email, String phoneNumber) {
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
