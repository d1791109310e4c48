/*
 * Shows a single text label for header rows and balance rows, chosen by viewType.
 */
package com.torsalix.bbinstant.ui.payments.list.adapter;

import android.view.View;
import android.widget.TextView;

import com.torsalix.bbinstant.core.utils.StringUtils;
import com.torsalix.bbinstant.ui.payments.list.entity.BalanceItem;
import com.torsalix.bbinstant.ui.payments.list.entity.HeaderItem;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;

public final class TextItemHolder extends PaymentItemHolder {
    public TextView label;
    public final int viewType;

    public TextItemHolder(int viewType, View view) {
        super(view);
        this.viewType = viewType;
    }

    @Override
    public final void bind(PaymentItem paymentItem) {
        switch (this.viewType) {
            case 0:
                // Type 0 shows a HeaderItem's text as given.
                this.label.setText(((HeaderItem) paymentItem).text);
                return;
            default:
                View view = this.itemView;
                view.setTag(paymentItem);
                // Other types tag the row with the item and show the balance through formatRupee.
                // The value is cast to int first, which drops any fraction, e.g. 99.75 becomes 99.
                this.label.setText(StringUtils.formatRupee(view.getContext(), (int) ((BalanceItem) paymentItem).balance));
        }
    }
}
