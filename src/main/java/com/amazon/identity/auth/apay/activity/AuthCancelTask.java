/*
 * Timer task for AuthActivity whose behaviour is fixed by the constructor used. The two-argument
 * form (mode 0) shows the cancel button and logs DelayedCancel tagged with eventName, which
 * AuthActivity passes as its stitching id. The one-argument form logs LoginDroppedOff and ends the
 * activity through finishWithError.
 */
package com.amazon.identity.auth.apay.activity;

import android.view.View;

import com.amazon.android.apay.commonlibrary.commonlib.utils.InstrumentUtil;
import com.torsalix.bbinstant.R;

public final class AuthCancelTask implements Runnable {

    public final int mode;
    public final AuthActivity activity;
    public final String eventName;

    public AuthCancelTask(AuthActivity activity, String eventName) {
        this.mode = 0;
        this.activity = activity;
        this.eventName = eventName;
    }

    public AuthCancelTask(AuthActivity activity) {
        this.mode = 1;
        this.activity = activity;
        this.eventName = "AuthCancelled";
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                activity.findViewById(R.id.cancelBtn).setVisibility(View.VISIBLE);
                InstrumentUtil.addMetricEvent(
                    "DelayedCancel",
                    "LWA_LITE_SDK.BUSINESS_METRICS",
                    this.eventName);
                break;
            }
            default: {
                InstrumentUtil.addMetricEvent(
                    "LoginDroppedOff",
                    "LWA_LITE_SDK.BUSINESS_METRICS",
                    activity.authRequest.stitchingId);
                // eventName becomes the error code of the result, "AuthCancelled" for this mode.
                activity.finishWithError(
                    this.eventName,
                    "Auth cancelled",
                    activity.authRequest.stitchingId);
            }
        }
    }


}
