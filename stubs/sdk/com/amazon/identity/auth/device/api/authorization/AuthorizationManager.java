/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;

public final class AuthorizationManager {
    private static Region region = Region.AUTO;

    public static void setRegion(Context context, Region newRegion) {
        region = newRegion;
    }

    /** No Amazon sign-in service is present: each listener of the request's context gets an AuthError. */
    public static void authorize(AuthorizeRequest request) {
        AuthError error = new AuthError("Login with Amazon is not available (region " + region + ")");
        for (AuthorizeListener listener : request.requestContext.listeners()) {
            listener.onError(error);
        }
    }
}
