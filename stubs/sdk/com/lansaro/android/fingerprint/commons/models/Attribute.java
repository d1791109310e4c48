/*
 * Stand-in for the Simpl ("lansaro") fingerprint SDK (proprietary, not served): only the members the code
 * calls. One name/value pair that goes with an error report (see ExceptionNotifier).
 */
package com.lansaro.android.fingerprint.commons.models;

public final class Attribute {

    public final String name;
    public final String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
