/*
 * A wallet section with one linear container for offer cards. The constructor passes only the
 * target, cast to View, to WalletSection.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.LinearLayout;

public final class OffersListHolder extends WalletSection {
    public LinearLayout offersContainer;

    public OffersListHolder(Object target, int type) {
        super((android.view.View) target);
    }
}
