package com.torsalix.bbinstant.ui.payments.wallet;

import android.view.View;

/**
 * Base of the wallet screen's section holders (balance, add money, offers, options, terms): the
 * section's root view, which a page shows or hides as a whole.
 */
public class WalletSection {

    public final View root;

    public WalletSection(View root) {
        this.root = root;
    }

    /**
     * The flag hides the section: true makes the root GONE, false makes it VISIBLE.
     */
    public void setHidden(boolean hidden) {
        root.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
