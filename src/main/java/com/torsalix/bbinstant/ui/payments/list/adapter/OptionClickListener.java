/*
 * Forwards clicks on a wallet row to the adapter's PaymentListActionListener, passing the clicked
 * view and the item stored as the row view's tag. Kind 0 casts that item to PaymentEntity2, and
 * any other kind casts it to PaymentItem.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;

import com.torsalix.bbinstant.ui.payments.list.PaymentListActionListener;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;

public final class OptionClickListener implements View.OnClickListener {
    // 0: checkbox click, anything else: wallet row click
    public final int kind;
    public final WalletViewHolder holder;
    public final View view;

    public OptionClickListener(WalletViewHolder holder, View view, int i) {
        this.kind = i;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The listener and tag are read at click time, so a recycled holder reports its latest
        // bound item and a listener set later still receives clicks. With no listener, the click
        // is dropped.
        switch (this.kind) {
            case 0:
                {
                    PaymentListActionListener paymentListActionListener = this.holder.adapter.listener;
                    if (paymentListActionListener != null) {
                        // The parameter is the clicked view (checkbox or row layout), while the
                        // item comes from the row view held in the field.
                        paymentListActionListener.onItemClick(view, (PaymentEntity2) this.view.getTag());
                    }
                    return;
                }
            default:
                {
                    PaymentListActionListener paymentListActionListener = this.holder.adapter.listener;
                    if (paymentListActionListener != null) {
                        paymentListActionListener.onItemClick(view, (PaymentItem) this.view.getTag());
                    }
                    return;
                }
        }
    }
}
