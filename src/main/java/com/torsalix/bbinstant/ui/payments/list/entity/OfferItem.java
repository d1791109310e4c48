/*
 * Payment option with a name, a description and an enabled flag. It gets view type 3, or 9 for the
 * employer category.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public class OfferItem extends PaymentEntity2 {
    /**
     * Left mutable so it can be updated after construction; the wallet row hides its offer block
     * when this is empty.
     */
    public String description;
    public final boolean enabled;
    public final String name;

    public OfferItem(PaymentType paymentType, String name, String description, boolean enabled) {
        super(paymentType);
        this.name = name;
        this.description = description;
        this.enabled = enabled;
    }
}
