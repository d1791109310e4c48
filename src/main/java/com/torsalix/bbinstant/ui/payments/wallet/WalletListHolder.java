/*
 * A wallet section with one linear list container. The constructor passes the target, cast to
 * View, to WalletSection.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.LinearLayout;

public final class WalletListHolder extends WalletSection {
    public LinearLayout listContainer;

    public WalletListHolder(Object target, int type) {
        super((android.view.View) target);
    }
}
