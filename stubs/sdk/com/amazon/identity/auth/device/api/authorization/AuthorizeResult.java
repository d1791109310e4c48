/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.os.Bundle;

import com.amazon.identity.auth.device.authorization.api.AuthzConstants;

/** A granted authorization: the code, the client id and the redirect URI. */
public class AuthorizeResult {
    private final Bundle bundle;

    public AuthorizeResult(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getAuthorizationCode() {
        return bundle.getString(AuthzConstants.BUNDLE_KEY.AUTHORIZATION_CODE.val);
    }

    public String getClientId() {
        return bundle.getString(AuthzConstants.BUNDLE_KEY.CLIENT_ID.val);
    }

    public String getRedirectURI() {
        return bundle.getString(AuthzConstants.BUNDLE_KEY.REDIRECT_URI.val);
    }
}
