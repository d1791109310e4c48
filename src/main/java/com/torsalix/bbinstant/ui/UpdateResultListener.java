package com.torsalix.bbinstant.ui;

import android.content.IntentSender;

import androidx.activity.result.a_2;

import com.google.android.gms.tasks.e_2;
import com.google.android.material.bottomnavigation.b_2;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import java.util.Objects;

/**
 * One object serves several callbacks. action picks which availability value onSuccess accepts.
 */
public final class UpdateResultListener implements a_2, b_2, e_2 {

    public final BBInstantActivity activity;
    public final int action;

    public UpdateResultListener(BBInstantActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    // Hands the boolean result over to the activity
    @Override
    public void a(Object dialogResult) {
        // A null or non-Boolean result throws while it is unboxed or cast.
        boolean result = (boolean) dialogResult;
        BBInstantActivity.onUpdateCheckResult(result);
    }

    // Starts the update flow when the reported update availability fits the requested action
    @Override
    public void onSuccess(Object updateInfo) {
        // default is written first but runs only when action is not 2. Action 2 needs availability
        // 3. Every other action, including 3 from ErrorConsumer, needs availability 2 and a
        // non-null result for AppUpdateOptions.c().
        switch (action) {
            default:
                int availability = ((com.google.android.play.core.appupdate.a_2) updateInfo).a;
                if (availability != 2)
                    return;
                com.google.android.play.core.appupdate.a_2 appUpdateInfo = (com.google.android.play.core.appupdate.a_2) updateInfo;
                if (appUpdateInfo.a(AppUpdateOptions.c()) == null)
                    return;
                // A SendIntentException ends the call without being rethrown.
                try {
                    com.google.android.play.core.appupdate.d_2.b(appUpdateInfo, activity);
                } catch (IntentSender.SendIntentException e) {
                    Objects.requireNonNull(e.getLocalizedMessage());
                }
                break;

            case 2:
                if (((com.google.android.play.core.appupdate.a_2) updateInfo).a != 3)
                    return;
                try {
                    com.google.android.play.core.appupdate.d_2.b((com.google.android.play.core.appupdate.a_2) updateInfo, activity);
                } catch (IntentSender.SendIntentException e) {
                    e.getLocalizedMessage();
                }
                break;
        }
    }
}
