package com.solnebex.kapchatsdk.activity;

import android.view.View;

class KapchatScreenActivity$12 implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenActivity$12(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards the tap to the activity's openCamera.
        this.activity.openCamera();
    }
}
