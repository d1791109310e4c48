/*
 * Records the vertical scroll delta that RecyclerView reports for the history list.
 */
package com.torsalix.bbinstant.ui.order.history;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final HistoryFragment fragment;
    public int lastScrollY;

    public ScrollListener(HistoryFragment historyFragment) {
        super();
        this.fragment = historyFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Holds only the latest callback's dy, not a running total.
        this.lastScrollY = dy;
    }
}
