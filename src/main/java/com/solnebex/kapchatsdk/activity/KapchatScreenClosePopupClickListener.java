/*
 * Hides the chat screen's attachment popup when its close control is tapped; the attach button's
 * listener in the activity shows it again.
 */
package com.solnebex.kapchatsdk.activity;

import android.view.View;

class KapchatScreenClosePopupClickListener implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenClosePopupClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The popup is hidden and takes no layout space.
        this.activity.popupLayout.setVisibility(View.GONE);
    }
}
