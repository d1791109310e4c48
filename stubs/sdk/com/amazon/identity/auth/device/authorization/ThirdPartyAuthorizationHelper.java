/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.authorization;

/** Binds to Amazon's sign-in service; none is present, so it is never started. */
public final class ThirdPartyAuthorizationHelper {
    public static volatile ServiceConnectionState serviceStatus = ServiceConnectionState.UNINITIATED;
}
