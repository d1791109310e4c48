/*
 * Stand-in for MoEngage's Firebase push module (not served; push can't be had here): keeps the
 * MoEngage payloads handed over from Firebase Messaging, in order.
 */
package com.moengage.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MoEFireBaseHelper {

    private static MoEFireBaseHelper instance;

    public final List<Map<String, String>> payloads = new ArrayList<>();

    public static synchronized MoEFireBaseHelper getInstance() {
        if (instance == null) {
            instance = new MoEFireBaseHelper();
        }
        return instance;
    }

    public void passPushPayload(Context context, Map<String, String> payload) {
        payloads.add(payload);
    }

    /**
     * The last push token handed over (kept, never registered anywhere).
     */
    public String pushToken;

    public void passPushToken(Context context, String token) {
        pushToken = token;
    }
}
