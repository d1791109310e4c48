/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.authorization;

import android.content.Context;

/** The app's Login with Amazon registration; this build registers none (no API key). */
public class InternalAuthManager {
    private static InternalAuthManager instance;

    public static synchronized InternalAuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new InternalAuthManager();
        }
        return instance;
    }

    public String getClientId() {
        return null;
    }

    public String getRedirectURI(Context context) {
        return "amzn://" + context.getPackageName();
    }
}
