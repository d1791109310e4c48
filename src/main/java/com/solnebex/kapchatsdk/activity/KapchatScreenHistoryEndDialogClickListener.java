/*
 * Handles a button on the chat screen's dialog by closing it and marking a stored history index as
 * unset; the button index is ignored.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class KapchatScreenHistoryEndDialogClickListener implements DialogInterface.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenHistoryEndDialogClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes first, then firstIndex is reset to "-1". apply() writes it
        // asynchronously.
        dialog.dismiss();
        // The preferences file name and key must match those used wherever firstIndex is read, or
        // the reset goes unseen.
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
        editor.putString("firstIndex", "-1");
        editor.apply();
    }
}
