/*
 * Dialog button listener that logs the user out. It clears the stored chat session through
 * KapchatHelper and then closes the chat screen.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.DialogInterface;

import com.solnebex.kapchatsdk.KapchatHelper;

class KapchatScreenLogoutDialogClickListener implements DialogInterface.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenLogoutDialogClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The session is cleared before finish(), so it is already gone when the activity is torn
        // down.
        KapchatHelper.clearSession(this.activity);
        this.activity.finish();
    }
}
