/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device;

import com.amazon.identity.auth.device.api.authorization.Region;

public final class Constants {
    /** The region the Amazon Pay sign-in asks for (a) and the sub-region its sign-in is split for (b). */
    public static final class AuthConstants {
        public static final Region a = Region.AUTO;
        public static final String b = "IN";
    }
}
