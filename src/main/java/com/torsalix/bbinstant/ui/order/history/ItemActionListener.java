/*
 * Handles clicks inside product and due rows. Actions 0 and 1 pass the row's OrderItem, read from
 * the row view's tag, and the clicked view to the adapter's click listener to show an order tip.
 * Any other action looks up the full OrderHistory through the fragment's presenter and opens
 * SummaryActivity with it.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.content.Intent;
import android.view.View;

import com.torsalix.bbinstant.core.AdapterHolder;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;
import com.torsalix.bbinstant.ui.order.summary.SummaryActivity;

public final class ItemActionListener implements View.OnClickListener {

    /**
     * The row view whose tag the adapter sets to the bound item; the holder passes its own item
     * view here.
     */
    public final View itemView;
    public final ProductViewHolder holder;
    public final int action;

    public ItemActionListener(ProductViewHolder productViewHolder, View view, int i) {
        action = i;
        this.holder = productViewHolder;
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        AdapterHolder clickListener;
        // 0: status info icon, 1: status text, otherwise: the whole row
        switch (action) {
            case 0:
                // With no click listener on the adapter, none of the actions does anything.
                clickListener = holder.adapter.clickListener;
                if (clickListener != null) {
                    clickListener.showOrderInfoTip((OrderItem)itemView.getTag(), view);
                }
                break;
            case 1:
                clickListener = holder.adapter.clickListener;
                if (clickListener != null) {
                    clickListener.showOrderInfoTip((OrderItem)itemView.getTag(), view);
                }
                break;
            case 2:
            default:
                clickListener = holder.adapter.clickListener;
                if (clickListener != null) {
                    OrderItem orderItem = (OrderItem)itemView.getTag();
                    // Reaches the presenter through the listener's target, which must be a
                    // HistoryFragment.
                    HistoryPresenter presenter = ((HistoryFragment)clickListener.target).presenter;
                    OrderHistory history = presenter.findOrder(orderItem);
                    // Nothing opens when findOrder returns null for this item.
                    if (history != null) {
                        // presenter.view is the fragment, which implements ActivityHost.
                        ActivityHost views = (ActivityHost)presenter.view;
                        Intent intent = new Intent(views.getContext(), SummaryActivity.class);
                        // Stored under the key "data"; SummaryActivity reads the order from this
                        // extra.
                        intent.putExtra("data", history);
                        views.startActivity(intent);
                    }
                }
                break;
        }
    }
}
