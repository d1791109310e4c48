/*
 * Stand-in for the MoEngage push SDK (not served): the listener the app registers for MoEngage
 * notifications; onNotificationClick is called with the notification's payload.
 */
package com.moengage.pushbase.push;

import android.app.Activity;
import android.os.Bundle;

public class PushMessageListener {

    public void onNotificationClick(Activity activity, Bundle payload) {
    }
}
