/*
 * Forwards taps on a payment row or its checkbox to the adapter's item click listener. The clicked
 * item is read from the row view's tag, which BasePaymentHolder.bind sets.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;

import com.torsalix.bbinstant.ui.payments.list.entity.PaymentEntity2;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;

public final class ItemClickListener implements View.OnClickListener {
    public final PaymentOptionHolder holder;
    public final View itemView;
    /**
     * 0 is used for the checkbox and any other value for the whole row. The only difference is
     * whether the tag is cast to PaymentItem or PaymentEntity2.
     */
    public final int kind;

    public ItemClickListener(PaymentOptionHolder holder, View view, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.itemView = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // With no listener set on the adapter, the tap is ignored.
                if (this.holder.listener.listener != null) {
                    this.holder.listener.listener.onItemClick(view, (PaymentItem) this.itemView.getTag());
                    return;
                }
                return;
            default:
                if (this.holder.listener.listener != null) {
                    this.holder.listener.listener.onItemClick(view, (PaymentEntity2) this.itemView.getTag());
                    return;
                }
                return;
        }
    }
}
