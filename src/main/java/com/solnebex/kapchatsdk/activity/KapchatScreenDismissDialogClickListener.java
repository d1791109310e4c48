/*
 * A stateless dialog button handler: it keeps no fields, ignores the button index, and acts only
 * on the dialog passed in.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.DialogInterface;

/**
 * Its button only dismisses the dialog.
 */
class KapchatScreenDismissDialogClickListener implements DialogInterface.OnClickListener {
    public KapchatScreenDismissDialogClickListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
