package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.TextView;

/**
 * Holder for a single title text, which stays null until assigned.
 */
public final class WalletTitleHolder extends com.airbnb.lottie.model.animatable.e_2 {

    public TextView titleText;

    public WalletTitleHolder(Object target, int type) {
        super(target, type);
    }
}
