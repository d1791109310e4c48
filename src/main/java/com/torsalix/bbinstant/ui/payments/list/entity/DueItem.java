/*
 * Offer-style item that gets view type 6, or 12 in the employer category.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public final class DueItem extends OfferItem {
    public DueItem(PaymentType paymentType, String str, String str2, boolean z) {
        super(paymentType, str, str2, z);
    }
}
