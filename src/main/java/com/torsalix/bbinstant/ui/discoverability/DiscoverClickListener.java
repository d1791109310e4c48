/*
 * Routes a click on a DiscoverActivity view by an action code: 0 goes back, 1 closes the
 * activity's dialog, and any other value reloads the categories.
 */
package com.torsalix.bbinstant.ui.discoverability;

import android.view.View;

public final class DiscoverClickListener implements View.OnClickListener {
    public final int clickAction;
    public final DiscoverActivity activity;

    public DiscoverClickListener(DiscoverActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DiscoverActivity activity = this.activity;
        switch(this.clickAction) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // activity.dialog is dismissed without a null check, so this code may only be used
                // while that dialog exists.
                activity.dialog.dismiss();
                return;
            default:
                // retry button of the error layout
                activity.loadCategories();
                return;
        }
    }
}
