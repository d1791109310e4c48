/*
 * Runs against a price details holder, finds the RecyclerView three parents above its transactions
 * container, and posts a HeightRefreshTask there so the scroll happens on a later pass of the
 * message queue. Either mode scrolls the list down by its own height, and mode 0 first hides the
 * transactions.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutAdjuster implements Runnable {
    public final PriceDetailsViewHolder holder;
    public final int mode;

    public LayoutAdjuster(PriceDetailsViewHolder holder, int mode) {
        this.mode  = mode;
        this.holder = holder;
    }

    @Override
    public void run() {
        RecyclerView recyclerView;
        // Mode 0 also hides the transactions before the list is scrolled
        switch (mode) {
            case 0:
                holder.transactionsContainer.setVisibility(View.GONE);
                // Depends on exactly three view levels between the container and the RecyclerView;
                // a different nesting makes this cast throw ClassCastException.
                recyclerView = (RecyclerView) holder.transactionsContainer.getParent().getParent().getParent();
                recyclerView.post(new HeightRefreshTask(recyclerView,1));
                break;
            default:
                recyclerView = (RecyclerView) holder.transactionsContainer.getParent().getParent().getParent();
                recyclerView.post(new HeightRefreshTask(recyclerView,0));
        }
    }
}
