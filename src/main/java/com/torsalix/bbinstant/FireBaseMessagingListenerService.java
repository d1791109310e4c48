package com.torsalix.bbinstant;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FireBaseMessagingListenerService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Map messageData = message.getData();
        com.moengage.pushbase.b_2 mEPushHelper = com.moengage.pushbase.b_2.b;
        // Creates the shared instance lazily under the class lock. Reading the field again inside
        // the lock stops two threads from each creating one.
        if (mEPushHelper == null) {
            synchronized (com.moengage.pushbase.b_2.class) {
                mEPushHelper = com.moengage.pushbase.b_2.b;
                if (mEPushHelper == null) mEPushHelper = new com.moengage.pushbase.b_2(0);
                com.moengage.pushbase.b_2.b = mEPushHelper;
            }
        }
        // Data is passed on only when v returns true for it; otherwise nothing is done.
        if (mEPushHelper.v(messageData)) {
            com.google.firebase.b_2.F().l(getApplicationContext(), messageData);
        }
    }
}
