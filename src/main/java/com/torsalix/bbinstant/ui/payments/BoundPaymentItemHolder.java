/*
 * Fills one payment row's views from a payment handler, and kind decides how the handler is read.
 * Kind 0 casts it to a PaymentMethod, always ticks the checkbox, and shows the amount only when
 * the handler is immediate. Any other kind casts it to a Kwik24Method, ticks the box from
 * walletEnabled, and leaves the amount's visibility unchanged. The public view fields from
 * PaymentItemHolder must be assigned before bind is called.
 */
package com.torsalix.bbinstant.ui.payments;

import android.view.View;

import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.utils.StringUtils;

public final class BoundPaymentItemHolder extends PaymentItemHolder {

    public final int kind;

    public BoundPaymentItemHolder(int kind, View view) {
        super(view);
        this.kind = kind;
    }

    public final void bind(PaymentHandler forwarder) {
        switch (kind) {
            case 0:
                // Both branches read the icon, name and balance from paymentState cast to
                // PaymentBalance, so a handler holding any other state type makes bind throw
                // ClassCastException.
                PaymentMethod method = (PaymentMethod) forwarder;
                logo.setImageResource(((PaymentBalance) method.paymentState).paymentType.getIconResId());
                checkBox.setChecked(true);
                nameText.setText(((PaymentBalance) method.paymentState).paymentType.getDisplayName());
                amountText.setVisibility(forwarder.isImmediate() ? View.VISIBLE : View.GONE);
                amountText.setText(StringUtils.formatRupeeAmount(itemView.getContext(), ((PaymentBalance) method.paymentState).balance));
                break;
            default:
                Kwik24Method kwik = (Kwik24Method) forwarder;
                logo.setImageResource(((PaymentBalance) kwik.paymentState).paymentType.getIconResId());
                checkBox.setChecked(kwik.walletEnabled);
                nameText.setText(((PaymentBalance) kwik.paymentState).paymentType.getDisplayName());
                amountText.setText(StringUtils.formatRupeeAmount(itemView.getContext(), ((PaymentBalance) kwik.paymentState).balance));
                break;
        }
    }
}
