/*
 * Wallet option with checked and pending flags and a clickable flag that controls the row's
 * checkbox.
 */
package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public final class WalletItem extends OfferItem {
    public boolean clickable;
    public final boolean checked;
    public final boolean pending;

    public WalletItem(PaymentType paymentType, String str, String str2, boolean checked, boolean pending) {
        // Passes true, so every wallet item is enabled.
        super(paymentType, str, str2, true);
        this.checked = checked;
        this.pending = pending;
    }

    /**
     * Appends " Wallet" to the category's display name, so a display name "X" becomes "X Wallet".
     */
    @Override
    public final String getName() {
        return this.category.getDisplayName().concat(" Wallet");
    }
}
