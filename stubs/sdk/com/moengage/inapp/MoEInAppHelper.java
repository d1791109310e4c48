/*
 * Stand-in for the MoEngage in-app SDK (not served; its campaigns can't be had here): counts the
 * requests to show an in-app message; there is never a campaign to show.
 */
package com.moengage.inapp;

import android.content.Context;

public final class MoEInAppHelper {

    private static MoEInAppHelper instance;

    public int showRequests;

    public static synchronized MoEInAppHelper getInstance() {
        if (instance == null) {
            instance = new MoEInAppHelper();
        }
        return instance;
    }

    public void showInApp(Context context) {
        showRequests++;
    }
}
