/*
 * Shows a payment row carrying an error message from a TextItem, with a yellow alert icon and the
 * text in the error layout.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.TextItem;

public final class ErrorPaymentHolder extends PaymentOptionHolder {
    public ErrorPaymentHolder(PaymentAdapter paymentAdapter, View view) {
        super(paymentAdapter, view, 1);
        // Removes the row listener that PaymentOptionHolder attached for viewType 1, so tapping
        // the row does nothing.
        view.setOnClickListener(null);
        this.logoView.setAlpha(0.5f);
        this.nameView.setAlpha(0.5f);
    }

    @Override
    public final void bind(PaymentItem paymentItem) {
        super.bind(paymentItem);
        // Runs after super.bind so it overrides that reset: the error layout becomes visible while
        // the link and offer stay hidden.
        setViewsHidden(false, this.errorLayout);
        setViewsHidden(true, this.linkView, this.offerLayout);
        TextItem textItem = (TextItem) paymentItem;
        this.errorIcon.setImageResource(R.drawable.ic_alert_yellow);
        this.errorView.setText(textItem.text);
    }
}
