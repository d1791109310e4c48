/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.authorization;

import android.net.Uri;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

/** Reads an authorization response (a redirect URI) into a bundle of its query parameters. */
public class AuthorizationResponseParser {
    public Bundle extractResultsBundle(String response, String[] scopes) throws AuthError {
        Uri uri = Uri.parse(response);
        if (uri.isOpaque()) {
            throw new AuthError("Malformed authorization response");
        }
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if ("com.amazon.identity.auth.device.authorization.return_auth_code".equals(name)) {
                bundle.putBoolean(name, Boolean.parseBoolean(value));
            } else {
                bundle.putString(name, value);
            }
        }
        return bundle;
    }
}
