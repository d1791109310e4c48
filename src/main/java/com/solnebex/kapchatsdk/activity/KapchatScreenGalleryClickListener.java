/*
 * Connects a tapped view to the chat screen's gallery action; the view argument is ignored, so any
 * view it is set on behaves alike.
 */
package com.solnebex.kapchatsdk.activity;

import android.view.View;

class KapchatScreenGalleryClickListener implements View.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenGalleryClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards the tap to the activity's openGallery.
        this.activity.openGallery();
    }
}
