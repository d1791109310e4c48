/*
 * Row holder for one payment option in the error sheet, reusing the logo, checkBox, nameText and
 * amountText fields of PaymentItemHolder, which the caller assigns before bind. The viewType given
 * at construction decides how bind reads the handler, so one class serves both the default-method
 * row and the wallet row. Every piece of displayed data comes from the handler's payment state.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import android.view.View;

import com.torsalix.bbinstant.core.payments.newiml.Kwik24Method;
import com.torsalix.bbinstant.core.payments.newiml.PaymentHandler;
import com.torsalix.bbinstant.core.payments.newiml.PaymentMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.payments.PaymentItemHolder;

public final class PaymentOptionViewHolder extends PaymentItemHolder {

    /**
     * 0 for the default-method row, any other value for the wallet row; fixed for the holder's
     * lifetime.
     */
    public final int viewType;

    public PaymentOptionViewHolder(int viewType, View itemView) {
        super(itemView);
        this.viewType = viewType;
    }

    /**
     * The handler must match viewType: 0 needs a PaymentMethod, anything else a Kwik24Method, or
     * the cast throws ClassCastException. Icon, name and balance all come from paymentState, cast
     * to PaymentBalance.
     */
    public final void bind(PaymentHandler handler) {
        switch (viewType) {
            case 0:
                PaymentMethod paymentMethod = (PaymentMethod) handler;
                logo.setImageResource(((PaymentBalance) paymentMethod.paymentState)
                        .paymentType.getIconResId());
                // The default row is ticked unconditionally, unlike the wallet row, whose box
                // follows walletEnabled.
                checkBox.setChecked(true);
                nameText.setText(((PaymentBalance) paymentMethod.paymentState)
                        .paymentType.getDisplayName());
                amountText.setText(StringUtils.formatRupeeAmount(itemView.getContext(),
                        ((PaymentBalance) paymentMethod.paymentState).balance));
                break;
            default:
                Kwik24Method kwik24Method = (Kwik24Method) handler;
                logo.setImageResource(((PaymentBalance) kwik24Method.paymentState)
                        .paymentType.getIconResId());
                // Shows the wallet's current enabled flag, so a disabled wallet appears unticked.
                checkBox.setChecked(kwik24Method.walletEnabled);
                nameText.setText(((PaymentBalance) kwik24Method.paymentState)
                        .paymentType.getDisplayName());
                amountText.setText(StringUtils.formatRupeeAmount(itemView.getContext(),
                        ((PaymentBalance) kwik24Method.paymentState).balance));
        }

    }


}
