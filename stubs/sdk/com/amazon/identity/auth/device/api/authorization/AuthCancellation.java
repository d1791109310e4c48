/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.os.Bundle;

/** A cancelled authorization; its cause comes from the response bundle's "causeId". */
public class AuthCancellation {
    public enum Cause { FAILED_AUTHENTICATION, SERVICE_DISCONNECTED, CANCELLED }

    private final Cause cause;

    public AuthCancellation(Bundle bundle) {
        String causeId = bundle.getString("causeId");
        this.cause = causeId == null ? Cause.CANCELLED : Cause.valueOf(causeId);
    }

    public Cause getCause() {
        return cause;
    }
}
