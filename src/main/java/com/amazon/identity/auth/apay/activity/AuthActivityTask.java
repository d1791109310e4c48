/*
 * AuthActivity posts these runnables either to show the cancel button or, when the auth service
 * connection never started, to cancel the flow in two steps. Mode 1 sets cancelRequested and
 * queues mode 2 on the UI thread. Mode 2 replaces the loading text and after 1 s runs
 * AuthCancelTask, which finishes the activity with an "AuthCancelled" error.
 */
package com.amazon.identity.auth.apay.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.amazon.identity.auth.device.authorization.ServiceConnectionState;
import com.amazon.identity.auth.device.authorization.ThirdPartyAuthorizationHelper;
import com.torsalix.bbinstant.R;

public final class AuthActivityTask implements Runnable {

    public final int mode;
    public final AuthActivity activity;


    public AuthActivityTask(AuthActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // mode 0: show the cancel button, mode 1: cancel if the auth service never started, otherwise: show cancel text and cancel
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                showCancelBtn(this.activity);
                break;
            }
            case 1: {
                cancelIfServiceUninitiated(this.activity);
                break;
            }
            default: {
                String message = "Canceling your Amazon Pay authorization";
                TextView loadingText = ((TextView) this.activity.findViewById(R.id.loading_text));
                loadingText.setText(message);
                // The new text stays on screen for 1 s before AuthCancelTask ends the activity.
                new Handler().postDelayed(new AuthCancelTask(this.activity), (long) 1000);
            }
        }
    }

    private static void showCancelBtn(AuthActivity activity) {
        activity.findViewById(R.id.cancelBtn).setVisibility(View.VISIBLE);
    }

    private static void cancelIfServiceUninitiated(AuthActivity activity) {
        // Does nothing when the activity is already finishing or ThirdPartyAuthorizationHelper
        // reports any state other than UNINITIATED.
        if ((!activity.isFinishing()) && (ThirdPartyAuthorizationHelper.serviceStatus == ServiceConnectionState.UNINITIATED)) {
            activity.authRequest.cancelRequested = true;
            activity.runOnUiThread(new AuthActivityTask(activity, 2));
        }
    }
}
