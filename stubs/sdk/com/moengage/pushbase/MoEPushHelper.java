/*
 * Stand-in for the MoEngage push SDK (not served; push can't be had here): holds the registered
 * listener, the permission answers and the request count; tells MoEngage payloads by their "push_from"
 * key, as MoEngage marks them.
 */
package com.moengage.pushbase;

import android.content.Context;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.Map;

public final class MoEPushHelper {

    private static MoEPushHelper instance;

    public PushMessageListener messageListener;
    public Boolean permissionGranted;
    public int permissionRequestCount;
    public boolean channelsSetUp;

    public static synchronized MoEPushHelper getInstance() {
        if (instance == null) {
            instance = new MoEPushHelper();
        }
        return instance;
    }

    public void registerMessageListener(PushMessageListener listener) {
        messageListener = listener;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }

    public void pushPermissionResponse(Context context, boolean granted) {
        permissionGranted = granted;
    }

    public void updatePushPermissionRequestCount(Context context, int count) {
        permissionRequestCount = count;
    }

    public void setUpNotificationChannels(Context context) {
        channelsSetUp = true;
    }
}
