package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.LinearLayout;

/**
 * Holder for one LinearLayout list, which stays null until assigned.
 */
public final class WalletListHolder extends com.airbnb.lottie.model.animatable.e_2 {
    public LinearLayout listContainer;

    public WalletListHolder(Object target, int type) {
        super(target, type);
    }
}
