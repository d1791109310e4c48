/*
 * Dialog button listener with no action, so pressing the button leaves only the dialog's own
 * built-in handling.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.DialogInterface;

class KapchatScreenNoOpDialogClickListener implements DialogInterface.OnClickListener {
    public KapchatScreenNoOpDialogClickListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
