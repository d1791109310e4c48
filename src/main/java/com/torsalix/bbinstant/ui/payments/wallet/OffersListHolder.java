package com.torsalix.bbinstant.ui.payments.wallet;

import android.widget.LinearLayout;

/**
 * Holder for the container that offer cards are appended to.
 */
public final class OffersListHolder extends com.airbnb.lottie.model.animatable.e_2 {
    public LinearLayout offersContainer;

    public OffersListHolder(Object target, int type) {
        super(target, type);
    }
}
