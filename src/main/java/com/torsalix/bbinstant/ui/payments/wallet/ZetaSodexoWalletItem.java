/*
 * A wallet page for the ZETASODEXO payment type. The constructor looks up the method in
 * PaymentManager, hides the add-money section and writes the balance text. It then adds the delink
 * button with a WalletItemClickListener of type 1. Finally it subscribes to the offers fetch with
 * ZetaSodexoWalletConsumer types 0 and 1, keeping the subscription in disposables. Offer cards are
 * added later, when that fetch delivers.
 */
package com.torsalix.bbinstant.ui.payments.wallet;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.payments.newiml.CheckoutPayment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentBalance;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.newiml.PaymentType;
import com.torsalix.bbinstant.core.rx.SingleSchedulerTransformer;

import io.reactivex.disposables.Disposable;

public final class ZetaSodexoWalletItem extends WalletPage {
    public final CheckoutPayment paymentMethod;

    public ZetaSodexoWalletItem(ActivityLauncher activity) {
        super(activity, PaymentType.ZETASODEXO);

        // This cast throws if PaymentManager returns another class for this type.
        paymentMethod = (CheckoutPayment) PaymentManager.getInstance()
                .getMethod(PaymentType.ZETASODEXO);

        addMoneySection.setHidden(true);
        // A negative balance is shown as 0.0, so -12.5 displays the rupee symbol followed by "
        // 0.0". String.valueOf prints the double, so 150 shows as "150.0".
        balanceSection.titleText.setText(
                ((WalletActivity)activity).getString(R.string.rupee_symbol) + " " +
                String.valueOf(Math.max(((PaymentBalance) paymentMethod.paymentState).balance, 0.0))
        );
        optionsSection.container.addView(delinkButton);
        delinkButton.setOnClickListener(new WalletItemClickListener(this, 1));

        // SingleSchedulerTransformer with argument 1 applies the scheduling. The consumer of type
        // 0 handles offers and type 1 handles errors.
        Disposable disposable = OfferManager.getInstance().fetchOffers()
                .compose(new SingleSchedulerTransformer(1))
                .subscribe(
                new ZetaSodexoWalletConsumer(this, 0),
                new ZetaSodexoWalletConsumer(this, 1)
        );
        disposables.add(disposable);
    }


    /**
     * Instance initialisers run before the constructor body, so this listener is set before the
     * offer fetch starts.
     */
    public final WalletItemClickListener
            offerClickListener = new WalletItemClickListener(this, 0);

}
