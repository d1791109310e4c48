/*
 * Base for list items tied to a PaymentType category. The category picks the display name and, in
 * the adapter, whether the employer view types apply.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public class PaymentEntity2 implements PaymentItem {
    /**
     * Starts true for every new item.
     */
    public boolean active = true;
    public final PaymentType category;

    public PaymentEntity2(PaymentType paymentType) {
        this.category = paymentType;
    }

    public String getName() {
        return this.category.getDisplayName();
    }
}
