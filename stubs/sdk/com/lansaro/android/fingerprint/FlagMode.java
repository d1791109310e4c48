/*
 * Stand-in for the Simpl ("lansaro") fingerprint SDK (proprietary, not served): only the members the code
 * names. How a generator reads the flags it is given.
 */
package com.lansaro.android.fingerprint;

public enum FlagMode {
    DONT_ALLOW_LISTED_FLAGS
}
