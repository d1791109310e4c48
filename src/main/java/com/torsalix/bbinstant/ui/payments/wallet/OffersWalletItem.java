/*
 * A wallet page for an employer payment method, carrying the listener that OffersConsumer attaches
 * to each offer card. The constructor sets neither field.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import com.torsalix.bbinstant.core.offers.ClickActionListener;
import com.torsalix.bbinstant.core.payments.newiml.EmployerMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public final class OffersWalletItem extends WalletPage {

    public EmployerMethod paymentMethod;
    public ClickActionListener offerInfo;

    public OffersWalletItem(ActivityLauncher activity, PaymentType paymentType) {
        super(activity, paymentType);
    }

}
