/*
 * Click listener that asks for the runtime permissions held in the activity's static permission
 * array.
 */
package com.solnebex.kapchatsdk.activity;

import android.view.View;

import androidx.core.app.ActivityCompat;

class KapchatScreenPermissionRequestClickListener implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenPermissionRequestClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Request code 3 comes back to the activity's onRequestPermissionsResult, which must check
        // for 3 to tell this request apart from others.
        ActivityCompat.requestPermissions(this.activity, KapchatScreenActivity.permission, 3);
    }
}
