/*
 * Adapter click callbacks that change which conversation rows are selected, using the activity's
 * static toggleSelection helper.
 */
package com.solnebex.kapchatsdk.activity;

import com.solnebex.kapchatsdk.interfaces.MessageListItemClickListner;

class KapchatScreenMessageItemClickListener implements MessageListItemClickListner {
    public final KapchatScreenActivity activity;

    public KapchatScreenMessageItemClickListener(KapchatScreenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClicked(int position) {
        // A plain click toggles the row whether or not an action mode is active.
        KapchatScreenActivity.toggleSelection(this.activity, position);
    }

    @Override
    public final void onItemLongClicked(int position) {
        // A long click toggles the row only while the contextual action bar is open. Otherwise it
        // does nothing here.
        if(this.activity.actionMode != null) {
            KapchatScreenActivity.toggleSelection(this.activity, position);
        }
    }
}
