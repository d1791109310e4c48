/*
 * Binds due-payment rows with the product row layout and its click listeners, swapping the product
 * image for a fixed icon and showing amount, id and status styled like product rows.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.view.View;

import com.torsalix.bbinstant.R;

public final class DueViewHolder extends ProductViewHolder {

    public DueViewHolder(HistoryAdapter historyAdapter, View view) {
        super(historyAdapter, view);
    }

    @Override
    public void bind(HistoryItem item) {
        OrderItem orderItem = (OrderItem) item;
        // Due rows never show the extra-items text or the product name.
        setHidden(moreText, true);
        // Nothing in bind makes these views visible again; the adapter's separate view type 2
        // keeps due holders from being reused for product rows.
        setHidden(productName, true);
        productImage.setImageResource(R.drawable.ic_order_due);
        price.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol)
                .concat(orderItem.amount));
        orderId.setText(orderItem.id);
        statusText.setText(orderItem.status);
        updateStatusStyle(orderItem.status);
    }
}
