package com.torsalix.bbinstant.ui.order.summary;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A Runnable posted to the list that scrolls it down by its current height, which brings the
 * price details row (the last one) into view.
 */
public final class HeightRefreshTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int mode;

    public HeightRefreshTask(RecyclerView recyclerView, int mode) {
        this.mode  = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // Both modes pass the list's own height
        switch (mode) {
            case 0:
                // getHeight is read when the task runs, not when it is posted.
                recyclerView.smoothScrollBy(0, recyclerView.getHeight());
                break;
            default:
                recyclerView.smoothScrollBy(0, recyclerView.getHeight());
        }
    }
}
