/*
 * Stand-in for the Simpl ("lansaro") fingerprint SDK's data collection (proprietary, not served): only the
 * members the code calls. Like SimplFingerprint, it collects nothing from the device: every request is
 * answered with no data ("").
 */
package com.lansaro.android.fingerprint;

import android.content.Context;

public final class SimplDataCollection {

    public String getPermissionData(String permission, Context context, String startTime, String endTime,
                                    String[] senders) {
        return "";
    }
}
