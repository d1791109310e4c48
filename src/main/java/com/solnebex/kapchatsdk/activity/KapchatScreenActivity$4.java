package com.solnebex.kapchatsdk.activity;

import android.view.View;

class KapchatScreenActivity$4 implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenActivity$4(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE, so the popup is hidden and takes no layout space.
        this.activity.popupLayout.setVisibility(8);
    }
}
