/*
 * TitledItem with an empty title that carries separate body text. It gets view type 5, or 11 for
 * employer.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public final class TextItem extends TitledItem {
    public final String text;

    public TextItem(PaymentType paymentType, String str) {
        super(paymentType, "");
        this.text = str;
    }
}
