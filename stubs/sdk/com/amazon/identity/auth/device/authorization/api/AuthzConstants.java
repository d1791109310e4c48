/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.authorization.api;

public final class AuthzConstants {
    /** Keys of the authorization response bundle. */
    public enum BUNDLE_KEY {
        CAUSE_ID("causeId"), GET_AUTH_CODE("com.amazon.identity.auth.device.authorization.return_auth_code"),
        AUTHORIZATION_CODE("com.amazon.identity.auth.device.authorization.authorizationCode"),
        CLIENT_ID("com.amazon.identity.auth.device.authorization.clientId"),
        REDIRECT_URI("com.amazon.identity.auth.device.authorization.redirectURI");

        public final String val;

        BUNDLE_KEY(String val) {
            this.val = val;
        }
    }
}
