/*
 * Receives Firebase push messages and hands their data map to the MoEngage helper.
 */
package com.torsalix.bbinstant;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;

import java.util.Map;

public class FireBaseMessagingListenerService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Raw Map taken straight from the message, unchanged.
        Map messageData = message.getData();
        MoEPushHelper mEPushHelper = MoEPushHelper.getInstance();
        // Data is passed on only when it comes from MoEngage; otherwise nothing is done.
        if (mEPushHelper.isFromMoEngagePlatform(messageData)) {
            MoEFireBaseHelper.getInstance().passPushPayload(getApplicationContext(), messageData);
        }
    }
}
