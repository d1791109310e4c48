/*
 * Payment item with a changeable title. It gets view type 4, or 10 for employer.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public class TitledItem extends PaymentEntity2 {
    public String title;

    public TitledItem(PaymentType paymentType, String str) {
        super(paymentType);
        this.title = str;
    }
}
