/*
 * A wallet section with a linear container and a footer text. The constructor only passes target,
 * cast to View, to WalletSection.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class OffersBlockHolder extends WalletSection {
    public LinearLayout container;
    public TextView footerText;

    public OffersBlockHolder(Object target, int type) {
        super((android.view.View) target);
    }
}
