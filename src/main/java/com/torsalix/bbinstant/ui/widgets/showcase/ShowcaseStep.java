/*
 * Describes one view to place: its id, an anchor id, a direction from 1 to 6, whether to stack it
 * under a placed view, and an optional click listener.
 */
package com.torsalix.bbinstant.ui.widgets.showcase;

import android.view.View;

public final class ShowcaseStep {
    public final int anchorId;
    public final int direction;
    public final int viewId;
    public final boolean relativeToPlaced;
    public View.OnClickListener listener;

    public ShowcaseStep(int viewId, int anchorId, int direction, boolean relativeToPlaced) {
        this.viewId = viewId;
        this.anchorId = anchorId;
        this.relativeToPlaced = relativeToPlaced;
        this.direction = direction;
    }
}
