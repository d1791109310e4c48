/*
 * Dialog button listener that opens the activity's gallery picker for whichever button it is
 * attached to.
 */
package com.solnebex.kapchatsdk.activity;

import android.content.DialogInterface;

class KapchatScreenGalleryDialogClickListener implements DialogInterface.OnClickListener {
    public final KapchatScreenActivity activity;

    public KapchatScreenGalleryDialogClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button given this listener opens the gallery.
        this.activity.openGallery();
    }
}
