/*
 * A wallet page for the ZETA payment type, built like the ZETASODEXO page but with both the
 * add-money and balance sections hidden. The constructor looks up the method in PaymentManager,
 * fills the balance text and adds the delink button with a ZetaWalletClickListener of type 1. It
 * then subscribes to the offers fetch with ZetaWalletConsumer types 0 and 1, keeping the
 * subscription in disposables.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.payments.newiml.NonCancellableCheckout;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

import io.reactivex.disposables.Disposable;

public final class ZetaWalletItem extends WalletPage {
    public final NonCancellableCheckout paymentMethod;

    public ZetaWalletItem(ActivityLauncher activity) {
        super(activity, PaymentType.ZETA);

        // This cast throws if PaymentManager returns another class for ZETA.
        paymentMethod = (NonCancellableCheckout) PaymentManager.getInstance()
                .getMethod(PaymentType.ZETA);

        // The text is filled before the section is hidden, with negatives clamped to 0.0. For
        // example, -5.0 shows the rupee symbol followed by " 0.0".
        balanceSection.titleText.setText(
                ((WalletActivity)activity).getString(R.string.rupee_symbol) + " " +
                String.valueOf(Math.max(((PaymentBalance) paymentMethod.paymentState).balance, 0.0))
        );
        addMoneySection.setHidden(true);
        balanceSection.setHidden(true);
        optionsSection.container.addView(delinkButton);
        delinkButton.setOnClickListener(new ZetaWalletClickListener(this, 1));

        // Offers arrive on the scheduling that SingleSchedulerTransformer with argument 1 applies.
        // ZetaWalletConsumer type 0 takes the data and type 1 takes the error.
        Disposable disposable = OfferManager.getInstance().fetchOffers()
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(
                new ZetaWalletConsumer(this, 0),
                new ZetaWalletConsumer(this, 1)
        );
        disposables.add(disposable);
    }


    /**
     * Set during field initialisation, which runs before the constructor body, so it exists before
     * the offer fetch starts.
     */
    public final ZetaWalletClickListener
            offerClickListener = new ZetaWalletClickListener(this, 0);

}
