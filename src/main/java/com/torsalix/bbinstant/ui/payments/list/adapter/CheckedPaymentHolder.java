package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;

import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;

public final class CheckedPaymentHolder extends PaymentOptionHolder {
    /**
     * The box is always shown ticked. Because setViewsDisabled inverts its flag, passing true
     * disables it so it cannot be unticked.
     */
    @Override
    public final void bind(PaymentItem paymentItem) {
        super.bind(paymentItem);
        this.checkBox.setChecked(true);
        setViewsDisabled(true, this.checkBox);
    }

    public CheckedPaymentHolder(PaymentAdapter paymentAdapter, View view, int i) {
        super(paymentAdapter, view, i);
    }
}
