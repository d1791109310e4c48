/*
 * A wallet section with one title text view. The constructor passes the target, cast to View, to
 * WalletSection.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.TextView;

public final class WalletTitleHolder extends WalletSection {

    public TextView titleText;

    public WalletTitleHolder(Object target, int type) {
        super((android.view.View) target);
    }
}
