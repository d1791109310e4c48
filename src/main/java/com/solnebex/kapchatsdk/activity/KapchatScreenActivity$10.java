package com.solnebex.kapchatsdk.activity;

import android.content.DialogInterface;

/**
 * Its button only dismisses the dialog.
 */
class KapchatScreenActivity$10 implements DialogInterface.OnClickListener {
    public KapchatScreenActivity$10() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
