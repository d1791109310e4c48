/*
 * A wallet page whose payment method is typed as AmazonPayMethod. The constructor only passes the
 * launcher and payment type to WalletPage and leaves the field unset.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import com.torsalix.bbinstant.core.payments.newiml.AmazonPayMethod;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;

public final class GenericWalletItem extends WalletPage {
    public AmazonPayMethod paymentMethod;

    public GenericWalletItem(ActivityLauncher activity, PaymentType paymentType) {
        super(activity, paymentType);
    }
}
