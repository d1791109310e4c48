package com.torsalix.bbinstant.ui;

import android.content.IntentSender;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

import java.util.Objects;

/**
 * One object serves several callbacks: 0 the notification permission result, 1 the bottom
 * navigation, 2 and others the update info. action picks which availability value onSuccess
 * accepts.
 */
public final class UpdateResultListener implements ActivityResultCallback<Boolean>,
        BottomNavigationView.OnNavigationItemSelectedListener, OnSuccessListener<AppUpdateInfo> {

    /**
     * Request code of the immediate update flow; its result is not read.
     */
    private static final int UPDATE_REQUEST_CODE = 530;

    public final BBInstantActivity activity;
    public final int action;

    public UpdateResultListener(BBInstantActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    // Hands the boolean result over to the activity
    @Override
    public void onActivityResult(Boolean dialogResult) {
        // A null result throws while it is unboxed.
        boolean result = (boolean) dialogResult;
        BBInstantActivity.setupPushNotifications(result);
    }

    // A bottom navigation item switches the screen like a drawer item
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        activity.selectMenuItem(item);
        return true;
    }

    // Starts the update flow when the reported update availability fits the requested action
    @Override
    public void onSuccess(AppUpdateInfo updateInfo) {
        // default is written first but runs only when action is not 2. Action 2 needs availability
        // 3. Every other action, including 3 from ErrorConsumer, needs availability 2 and an
        // allowed immediate update.
        switch (action) {
            default:
                int availability = updateInfo.updateAvailability();
                if (availability != 2)
                    return;
                AppUpdateInfo appUpdateInfo = updateInfo;
                if (!appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)))
                    return;
                // A SendIntentException ends the call without being rethrown.
                try {
                    activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,
                            activity, UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Objects.requireNonNull(e.getLocalizedMessage());
                }
                break;

            case 2:
                if (updateInfo.updateAvailability() != 3)
                    return;
                try {
                    activity.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE,
                            activity, UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.getLocalizedMessage();
                }
                break;
        }
    }
}
