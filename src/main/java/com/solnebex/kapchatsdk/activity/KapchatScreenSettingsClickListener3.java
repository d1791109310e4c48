/*
 * Click listener that opens the system App info screen for this app, where the user can grant
 * permissions by hand. It builds a settings intent with the app's package and starts it from the
 * activity.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class KapchatScreenSettingsClickListener3 implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenSettingsClickListener3(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data must be a package: URI naming this app, or the settings screen cannot tell
        // which app's details to show.
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
    }
}
