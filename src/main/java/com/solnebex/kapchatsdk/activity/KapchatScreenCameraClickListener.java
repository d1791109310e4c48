/*
 * Forwards taps on the attachment popup's camera option to the activity's openCamera, which hides
 * the popup and starts the camera.
 */
package com.solnebex.kapchatsdk.activity;

import android.view.View;

class KapchatScreenCameraClickListener implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenCameraClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards the tap to the activity's openCamera.
        this.activity.openCamera();
    }
}
