/*
 * Plain text item with no payment category; it falls to header type 0.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

public final class HeaderItem implements PaymentItem {
    public final String text;

    public HeaderItem(String str) {
        this.text = str;
    }
}
