/*
 * RxJava consumer whose action code decides what the accepted value means. Action 0 takes a failed
 * request's throwable: it shows a toast, reports a QR scan result and, if a scan return is
 * pending, switches to the first bottom menu item. Action 1 takes a boolean and, when it is true,
 * swaps the shared install listener and passes the update info to UpdateResultListener with action
 * 3. Any other action logs a fixed force upgrade message.
 */
package com.torsalix.bbinstant.ui;

import android.widget.Toast;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public final class ErrorConsumer implements Consumer {

    private static final int ERR_EVENT_HANDLER = 0;
    private static final int ERR_HANDLER_CURRENT = 1;

    public final BBInstantActivity activity;
    public final int action;

    /**
     * Static, so it is shared by every consumer; keeping it lets the next action 1 call unregister
     * the earlier listener before it registers a new one, so listeners don't pile up.
     */
    private static UpdateCallbackHolder updateListener;

    public ErrorConsumer(BBInstantActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void accept(Object thrownError) {
        switch (action) {
            case ERR_EVENT_HANDLER:
                Throwable throwable = (Throwable) thrownError;
                // Only an IOException wrapped as the cause counts as lost connectivity; an
                // IOException passed directly gets the store message.
                if (throwable.getCause() instanceof IOException)
                    Toast.makeText(activity, "No internet. Please try again", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, R.string.bb_store_not_operational, Toast.LENGTH_SHORT).show();
                // Reported for both toast messages.
                PlowUtils.ConnectionHelper.trackQrScan(3, "");
                // The flag is cleared after returning to the first tab, so a later error does not
                // switch tabs again.
                if (activity.getPendingScanReturn()) {
                    activity.selectMenuItem(activity.getBottomNav().getMenu().getItem(0));
                    activity.setPendingScanReturn(false);
                }
            break;
            case ERR_HANDLER_CURRENT:
                // A value that isn't a Boolean throws ClassCastException, and null throws
                // NullPointerException while unboxing.
                boolean dismiss = (boolean) thrownError;
                if (dismiss) {
                    Task<AppUpdateInfo> appUpdateInfo = activity.appUpdateManager.getAppUpdateInfo();
                    UpdateCallbackHolder listener = new UpdateCallbackHolder();
                    AppUpdateManager appUpdateManager = activity.appUpdateManager;
                    if (updateListener != null)
                        appUpdateManager.unregisterListener(updateListener);
                    updateListener = listener;
                    appUpdateManager.registerListener(listener);
                    // Action 3 takes the default branch of UpdateResultListener, which starts an
                    // immediate update only for availability 2.
                    appUpdateInfo.addOnSuccessListener(new UpdateResultListener(activity, 3));
                }
            break;
            default:
                Throwable error = (Throwable) thrownError;
                PlowUtils.Debug.log(activity.getString(R.string.force_upgrade_exception));
        }
    }
}
